package com.ralteno.huolicard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The after-sales types a bill item allows.
 */
public class AfterServiceTypeResultInfo implements Serializable {

    private List<AfterServiceTypeInfo> details;

    public List<AfterServiceTypeInfo> getDetails() {
        return details;
    }

    /**
     * One type: its label and the code sent back with the application.
     */
    public static class AfterServiceTypeInfo implements Serializable {

        private String name;
        private String type;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
