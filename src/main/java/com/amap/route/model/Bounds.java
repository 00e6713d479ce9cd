package com.amap.route.model;

/**
 * The bounds paired with a route in RouteBounds; nothing reads them.
 */
class Bounds {
}
