/*
 * Empty model with no fields, so instances carry no data.
 */
package dev.callafen.net.ngsm_app.models;

public class Caisse {
}
