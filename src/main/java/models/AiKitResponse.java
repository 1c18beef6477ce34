package models;

import java.util.List;

/**
 * The stored "ai_Tools_Data" catalogue: {"kits": [...]}.
 */
public class AiKitResponse {

    private List<AiKit> kits;

    public List<AiKit> getKits() {
        return kits;
    }
}
