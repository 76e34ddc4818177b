/*
 * Declares an empty Presenter class with no fields or methods.
 */
package com.ralteno.huolicard.ui.activity.login;

public class Presenter {
}
