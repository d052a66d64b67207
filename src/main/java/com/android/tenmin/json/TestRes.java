/*
 * Plain holder for an integer id and a name, used as TestJson's payload.
 */
package com.android.tenmin.json;

public class TestRes {
  public int id;
  public String name;
}
