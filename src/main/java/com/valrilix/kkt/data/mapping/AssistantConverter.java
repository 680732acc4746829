/*
 * Turns an Assistant domain object into an AssistantTransport by copying its code, name and ECR
 * text. One shared stateless instance is handed out through getInstance and registered in
 * TransportMapper for the Assistant class.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.data.network.models.AssistantTransport;
import com.valrilix.kkt.model.domainobjects.Assistant;

final class AssistantConverter implements Converter<Assistant, AssistantTransport> {
    private static final AssistantConverter INSTANCE = new AssistantConverter();

    private AssistantConverter() {
    }

    public static Converter getInstance() {
        return INSTANCE;
    }

    @Override
    public AssistantTransport convert(Assistant input) {
        return new AssistantTransport(input.getCode(), input.getName(), input.getTextECR());
    }
}
