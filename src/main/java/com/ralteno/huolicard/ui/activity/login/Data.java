/*
 * Declares an empty type with no fields or methods.
 */
package com.ralteno.huolicard.ui.activity.login;

public class Data
{
}
