package com.torlavia.pojo;

/**
 * A video news item; the parser only declares a field of this type.
 */
public class TvNews {
}
