package com.baidu.mapapi.search.core;

// Stand-in for Baidu's SearchResult: only the error field and the two outcomes used.

public class SearchResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
