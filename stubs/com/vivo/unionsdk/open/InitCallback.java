// Stand-in for vivo union SDK's com.vivo.unionsdk.open.InitCallback (the game's init listener; the code only passes it on).
package com.vivo.unionsdk.open;

public interface InitCallback {
}
