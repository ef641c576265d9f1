// Stand-in for the Baidu map SDK's PoiCitySearchOption: city, keyword and page size of a search in a city.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String city, keyword;
    int pageCapacity = 10;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    /** The stand-in's place list fits on one page. */
    public PoiCitySearchOption pageNum(int pageNum) {
        return this;
    }
}
