// Plain stand-in for the Baidu map SDK (com.baidu.mapapi): what is laid over a map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
