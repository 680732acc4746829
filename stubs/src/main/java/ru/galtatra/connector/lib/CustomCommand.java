// Stand-in for the terminal connector's custom-command handler (vendor library not available): answers a terminal request with its mode and a success status.
package ru.galtatra.connector.lib;

public class CustomCommand {

    public SAParam Execute(SAParam request) {
        SAParam reply = new SAParam();
        reply.putString(SAParam.ID.SAF_OPER_ID, request.getString(SAParam.ID.SAF_OPER_ID));
        reply.putString(SAParam.ID.SAF_CMD_MODE2, request.getString(SAParam.ID.SAF_CMD_MODE2));
        reply.putInteger(SAParam.ID.SAF_TRX_STATUS, 1);
        return reply;
    }

    public void Release() {
    }
}
