package sdk.core.impl;

import sdk.core.base.common.service.api.ServiceApi;

/** The ServiceApi registered by com.service.registry.ServiceRegistry; the slot has no members yet. */
public class ServiceApiImpl implements ServiceApi {
}
