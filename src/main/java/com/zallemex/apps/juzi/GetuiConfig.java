/*
 * Holds one package-specific permission name as a constant string for a push service.
 */
package com.zallemex.apps.juzi;

public final class GetuiConfig {

  public static final class GetuiPermission {
    public static final String GETUI_PERMISSION = "getui.permission.GetuiService.com.zallemex.apps.juziexplore";
  }

}
