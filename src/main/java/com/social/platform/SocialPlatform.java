package com.social.platform;
public interface SocialPlatform {}
