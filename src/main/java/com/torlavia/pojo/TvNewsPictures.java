package com.torlavia.pojo;

/**
 * A picture of a video news item; the parser only declares a field of this type.
 */
public class TvNewsPictures {
}
