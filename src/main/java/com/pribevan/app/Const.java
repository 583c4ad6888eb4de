package com.pribevan.app;

public class Const {

    // 当前城市 (MainActivity.citystr 的下标)
    public static int City = 0;
}
