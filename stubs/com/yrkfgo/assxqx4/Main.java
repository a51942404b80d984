package com.yrkfgo.assxqx4;

/**
 * Stand-in for an ad SDK's entry class, which can't be had here. The result screens only declare
 * fields of it, so it is empty.
 */
public class Main {
}
