/* Stand-in for vivo ad SDK's public IBidding: marks an ad loaded through bidding (no members are called). */
package com.vivo.mobilead.unified;

public interface IBidding {
}
