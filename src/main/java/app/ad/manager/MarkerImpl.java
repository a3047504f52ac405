/*
 * Implementation of AdManager.Marker that adds no members.
 */
package app.ad.manager;

public class MarkerImpl implements AdManager.Marker {
}
