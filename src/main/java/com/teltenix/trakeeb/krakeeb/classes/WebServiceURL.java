package com.teltenix.trakeeb.krakeeb.classes;

/**
 * Base class of the controllers. Nothing reads a member of it; the callers pass each URL in.
 */
public class WebServiceURL {
}
