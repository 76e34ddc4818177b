package com.ralteno.huolicard.bean;

/**
 * The older form of the order's auth state; the auth list only holds it and reads no field.
 */
public class OrderAuthAllDto {
}
