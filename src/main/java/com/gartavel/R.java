package com.gartavel;

public final class R {}
