/*
 * Stand-in for the maker's own library (cn.waterelephant.lib), which is not served: the base of
 * request beans, whose text form is their JSON.
 */
package cn.waterelephant.lib.bean;

import cn.waterelephant.lib.utils.LibGsonUtil;

import java.io.Serializable;

public class LibObject implements Serializable {

    /**
     * The Gson JSON of this object, superclass fields included.
     */
    @Override
    public String toString() {
        return LibGsonUtil.obj2Str(this);
    }
}
