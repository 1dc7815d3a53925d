package app.fdt;

import talvetra.com.mklibrary.core.fdt.PageData;

import java.util.LinkedHashMap;

public final class PageStore {
    public LinkedHashMap<String, PageData> pages = new LinkedHashMap<>();
}
