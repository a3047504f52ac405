package com.vivo.ad.model;

public class AdModel {
}
