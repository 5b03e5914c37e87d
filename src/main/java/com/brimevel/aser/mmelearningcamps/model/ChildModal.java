/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class ChildModal {
}
