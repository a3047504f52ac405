package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

/** Asks the service to open one of its pages by type. */
public class JumpIndirectCommand extends BaseCommand {

    public JumpIndirectCommand() {
        super(20011);
    }

    public void setParams(VivoConstants.JumpType type) {
        addParam("jumpType", type.name());
    }
}
