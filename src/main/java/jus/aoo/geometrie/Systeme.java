package jus.aoo.geometrie;

/**
 * Two axis systems, cartesian and polar; constant order fixes ordinal().
 */
public enum Systeme {
/** Systeme d'axes cartesien*/
CARTESIEN,
/** Système d'axe polaire*/
POLAIRE;

}
