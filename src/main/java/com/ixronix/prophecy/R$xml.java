/*
 * Maps each XML resource name to its int ID for Android resource lookups. All nine values share
 * the upper half 0x7f11 and count up from 0x0000 in alphabetical order of the names.
 */
package com.ixronix.prophecy;

public final class R$xml {
  public static final int anythink_bk_gdt_file_path = 0x7f110000;
  public static final int anythink_bk_tt_file_path = 0x7f110001;
  public static final int anythink_file_paths = 0x7f110002;
  public static final int file = 0x7f110003;
  public static final int file_paths = 0x7f110004;
  public static final int gdt_file_path = 0x7f110005;
  public static final int ksad_file_paths = 0x7f110006;
  public static final int ksad_wallpaper = 0x7f110007;
  public static final int ls_provider_paths = 0x7f110008;
}
