package utils;

import models.AiKit;

public interface ToolClickListener {
    void onItemClick(String id, String name, int position, AiKit aiKit);

    void onItemSave(String id, AiKit aiKit);
}
