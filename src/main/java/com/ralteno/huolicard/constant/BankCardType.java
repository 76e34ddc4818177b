package com.ralteno.huolicard.constant;

/**
 * The kinds of bank card the mall binds. The type is the server's code and, minus one, the index
 * of its label in array_bank_card_type.
 */
public enum BankCardType {

    Savings(1),
    Credit(2);

    private final int mType;

    BankCardType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
