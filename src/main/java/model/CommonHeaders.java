package model;

/**
 * The headers every request carries.
 */
public class CommonHeaders {
}
