package com.ralteno.huolicard.home.mine;

import java.math.BigDecimal;

/**
 * BigDecimal is immutable, so the shared constant is safe to hand out.
 */
public class MineConstant {
    /**
     * All success repay loan money default
     */
    public static final BigDecimal DEFAULT_BORROW_TOTAL_MONEY = new BigDecimal(1000);

    /**
     * All success repay loan count default
     */
    public static final int DEFAULT_BORROW_COUNT = 1;

}
