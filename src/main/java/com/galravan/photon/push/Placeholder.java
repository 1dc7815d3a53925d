/*
 * Empty class that declares no fields, methods or constructors.
 */
package com.galravan.photon.push;

public class Placeholder {

}
