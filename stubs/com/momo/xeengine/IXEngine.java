// Stand-in for the maker's XE engine (com.momo.xeengine): the engine type the app keys its AR cameras by.
package com.momo.xeengine;

public interface IXEngine {
}
