package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoRoleInfo;

/** Reports the player's role to the service. */
public class RoleInfoReportCommand extends BaseCommand {

    public RoleInfoReportCommand() {
        super(20019);
    }

    public void setCommandParams(VivoRoleInfo roleInfo) {
        addParam("roleInfo", String.valueOf(roleInfo));
    }
}
