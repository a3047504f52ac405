package sdk.core.base.common.service.api;

/** A plugin service slot of the registry (com.service.registry.ServiceRegistry); nothing calls into it yet. */
public interface ServiceApi {
}
