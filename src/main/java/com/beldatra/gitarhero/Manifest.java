package com.beldatra.gitarhero;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Must match the permission name declared in AndroidManifest.xml exactly.
     */
    public static final String C2D_MESSAGE = "com.anoa.ghP.permission.C2D_MESSAGE";
  }
}
