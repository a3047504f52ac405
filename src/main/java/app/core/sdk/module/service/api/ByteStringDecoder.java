package app.core.sdk.module.service.api;

/** A plugin service slot of the registry; nothing calls into it yet. */
public interface ByteStringDecoder {
}
