package model;

/**
 * The parameters every request carries.
 */
public class CommonParams {
}
