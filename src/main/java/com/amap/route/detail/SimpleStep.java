/*
 * A RouteStep with no fields or behaviour of its own.
 */
package com.amap.route.detail;

public class SimpleStep extends RouteStep {
};
