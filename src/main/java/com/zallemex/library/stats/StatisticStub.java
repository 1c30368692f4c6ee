package com.zallemex.library.stats;

public final class StatisticStub {
}
