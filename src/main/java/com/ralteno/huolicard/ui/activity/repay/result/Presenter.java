/*
 * Declares an empty class with no fields or methods.
 */
package com.ralteno.huolicard.ui.activity.repay.result;

public class Presenter {
}
