package com.dallara.shadow.mediation.api;

/**
 * Makes a fresh splash source attempt for one network.
 */
public interface SplashTableCreator {
    AdInstance create();
}
