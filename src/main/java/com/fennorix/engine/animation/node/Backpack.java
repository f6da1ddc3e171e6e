/*
 * Keeps one shared backpack holding goods and equipment, and mirrors its contents onto tile-list
 * controls. Goods live in a list of ItemRecord whose own count is the stack size, with zero-count
 * records left in place as reusable slots. Equipment lives in a list of EquipmentData where null
 * marks a free slot, and each counter tracks only occupied entries. Methods taking a
 * ScrollingTileList or ListItem apply the same change to a control, usually the one whose index
 * matches the list position. Equipping, unequipping, decomposing and composing move entries
 * between the lists, the player's slots and game data, while writeTo and readFrom persist both
 * lists in one fixed order.
 */
package com.fennorix.engine.animation.node;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.engine.controls.ListItem;
import com.fennorix.engine.controls.ScrollingTileList;
import com.fennorix.engine.gamedata.EquipmentData;
import com.fennorix.engine.gamedata.EquipmentItem;
import com.fennorix.engine.gamedata.GameData;
import com.fennorix.engine.gamedata.GameItem;
import com.fennorix.engine.gamedata.ItemRecord;
import com.fennorix.engine.gamedata.ItemRecord2;
import com.fennorix.engine.gamedata.PlayerState;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.io.stream.DataReadable;
import com.fennorix.io.stream.DataWritable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// 背包
public final class Backpack implements DataWritable, DataReadable, Refreshable {
    /**
     * Set by the first getInstance call and cleared by dispose, so the next call builds a fresh,
     * empty backpack; the private constructor is only reached through getInstance.
     */
    private static Backpack instance; // 引用自身的静态变量，用于实现单例模式

    /**
     * Number of goods records with a positive count, not goodsList.size(), because the list may
     * also hold zero-count records as empty slots. It is compared with goodsCapacity only when a
     * kind not already held is added.
     */
    private int goodsKindCount; // 背包物品种数
    /**
     * Number of non-null entries in equipmentList; null entries are free slots and do not count
     * toward equipmentCapacity.
     */
    private int equipmentCount; // 背包已存装备件数
    /**
     * Zero until setGoodsCapacity or readFrom sets it, so no new goods kind can be added before
     * then.
     */
    private int goodsCapacity; // 物品容量
    /**
     * Zero until setEquipmentCapacity or readFrom sets it, so addEquipment rejects every piece
     * before then.
     */
    private int equipmentCapacity; // 装备容量
    /**
     * Positions here match the goods ListItem controls by index, so records are reused in place
     * and only sortGoodsControls and dispose remove them.
     */
    private List goodsList; // 物品列表
    /**
     * List position doubles as the index of the equipment control showing that piece, which is why
     * removed pieces leave null holes.
     */
    private List equipmentList; // 装备列表

    /**
     * 获取背包单例
     * 
     * @return 背包实例
     */
    public static Backpack getInstance() {
        // Lazy creation on first request; later calls return the same object until dispose sets
        // instance back to null.
        if (instance == null) {
            instance = new Backpack();
        }
        return instance;
    }

    private Backpack() {
        instance = this;
        goodsKindCount = 0;
        equipmentCount = 0;
        goodsList = new ArrayList<>();
        equipmentList = new ArrayList<>();
    }

    /**
     * 判断背包中是否有某个物品
     * 
     * @param goods 物品记录对象
     * @return 物品数量大于0且在物品列表中时返回true
     */
    protected final boolean hasGoods(ItemRecord goods) {
        // The count test comes first because a record whose count fell to zero stays in goodsList
        // as an empty slot, so contains alone would still find it.
        if (goods.getCount() > 0)
            return goodsList.contains(goods);
        else
            return false;
    }

    /**
     * 添加装备数据到指定位置
     * 
     * @param equipmentData 要添加的装备数据
     * @return 添加装备数据成功返回其数据索引，失败返回-1 
     */
    protected final int addEquipment(EquipmentData equipmentData) {
        equipmentData.getEquipment().addEquipmentData(equipmentData); // 将装备数据登记到对应的装备元素

        if (equipmentCount < equipmentCapacity) { // 如果未超过容量
            equipmentCount++; // 装备数量加1
            int equipSize = equipmentList.size(); // 装备列表当前容量
            // Reuses the first null hole so the indexes of other pieces, and of their controls,
            // stay put. Example: [A, null, B] places the piece at 1 and returns 1; [A, B] has no
            // hole, so the piece is appended and 2 is returned.
            for (int i = 0; i < equipSize; i++) {
                if ((EquipmentData) equipmentList.get(i) == null) { // 如果找到空位
                    equipmentList.set(i, equipmentData); // 设置指定位置的值
                    return i; // 返回装备记录对象的存放索引
                }
            }

            equipmentList.add(equipmentData); // 添加装备实例
            return equipSize; // 添加后数据总数代表装备存储的索引
        }
        else {
            System.out.println("装备栏已满，不可添加装备！");
            return -1; // 返回-1，表示装备栏已满
        }
    }

    /**
     * 删除储存在装备列表中的对应装备数据
     * 
     * @param equipmentData 要删除的装备数据
     * @param isAbandon 是否抛弃状态
     * @return 是否删除成功 
     */
    protected final boolean removeEquipment(EquipmentData equipmentData, boolean isAbandon) {
        // A null argument returns false without touching any list.
        if (equipmentData != null) {
            EquipmentItem equipment = equipmentData.getEquipment(); // 获得装备对应的装备元素
            // Abandoning unregisters the piece from its EquipmentItem and disposes it; without it
            // the data object survives, which equipItem relies on when it moves a piece from the
            // list onto the player.
            if (isAbandon) {
                equipment.equipmentDataList.remove(equipmentData); // 如果是抛弃状态，擦除该装备
                equipmentData.dispose();
            }

            int index = equipmentList.indexOf(equipmentData); // 获取其对应的索引
            if (index != -1) {
                // The slot is nulled rather than removed so later pieces keep their indexes and
                // stay aligned with their controls; a piece not found in the list leaves
                // equipmentCount unchanged and false is returned.
                equipmentList.set(index, null); // 如果找到，则设置为空
                equipmentCount--;
                return true; // 删除装备成功
            }
        }

        return false; // 删除装备失败
    }

    /**
     * 穿戴装备（不处理装备的显示冲突）
     * 
     * @param playerCharacter 要穿戴装备的主角
     * @param equipmentData 要穿戴的装备数据
     * @return 装备槽索引，等级不足时返回-1
     */
    protected final int equipItem(PlayerCharacter playerCharacter, EquipmentData equipmentData) {
        // Delegates with no control and no tile list, so the slot comes from findSlotIndex for the
        // piece's type and a displaced piece returns to the list without any control being
        // updated.
        return equipItem(playerCharacter, equipmentData, null, null, 0, 0, 1, 1);
    }

    /**
     * 将装备穿戴到主角的指定装备槽
     * 
     * @param playerCharacter 要穿戴装备的主角
     * @param equipmentData 要穿戴的装备数据
     * @param equipSlot 新装备数据存放的装备槽
     * @return 装备槽索引，等级不足时返回-1
     */
    protected final int equipItem(PlayerCharacter playerCharacter, EquipmentData equipmentData, int equipSlot) {
        // Same as the previous overload except that the caller chooses the slot index instead of
        // findSlotIndex.
        return equipItem(playerCharacter, equipmentData, equipSlot, null, null, 0, 0, 1, 1);
    }

    /**
     * 从主角身上卸下装备后放入装备栏
     * 
     * @param playerCharacter 要卸下装备的主角
     * @param equipmentData 要卸下的装备数据
     * @return 装备在装备栏的索引，装备栏已满时返回-1
     */
    protected final int unequipItem(PlayerCharacter playerCharacter, EquipmentData equipmentData) {
        // Checked before anything changes, so a full list leaves the player's slots and properties
        // untouched.
        if (equipmentCount >= equipmentCapacity) { // 装备栏已满则不卸下
            return -1;
        }
        // 取下装备
        // 将主角的角色属性恢复到穿戴装备前的状态
        byte type = equipmentData.getEquipment().getType(); // 获取装备元素的装备类型
        // Only the first slot of this type holding this exact object is cleared.
        for (int i = 0; i < playerCharacter.equippedSlots[type].length; i++) { // 获取该装备类型槽的长度
            if (playerCharacter.equippedSlots[type][i] == equipmentData) { // 如果找到该装备数据
                playerCharacter.equippedSlots[type][i] = null; // 置该装备栏位为空
                break;
            }
        }

        int[] equipPropertys = equipmentData.getPropertyDatas();
        for (int i = 0; i < equipPropertys.length; i++) {
            // Indexes 0, 2 and 12 to 16 are not reversed from the equipment's data; 0 and 2 are
            // instead rescaled below through cases 1 and 3.
            if ((i >= 12 && i <= 16) || i == 0 || i == 2) { // 跳过0、2号及12~16号属性
                continue;
            }

            // New total after removing the equipment's bonus; inside the switch, properties[1] or
            // properties[3] still holds the old total because setProperty runs only after it.
            int value = playerCharacter.properties[i] - equipPropertys[i];
            // 百分比属性
            switch (i) {
                case 1: // 攻击力
                    if (playerCharacter.properties[1] != 0) { // 如果总攻击力不为0
                        boolean attackPowerIsZero = playerCharacter.properties[0] == 0; // 是否当前攻击力为零
                        // The current value in properties[0] is scaled by new total over old
                        // total. Example: current 50, old total 100 and bonus 20 give value 80, so
                        // the current value becomes 50 * 80 / 100 = 40.
                        long halfValue = playerCharacter.properties[0] * value;
                        playerCharacter.properties[0] = (int) (halfValue / playerCharacter.properties[1]); // 按比例设置当前攻击力
                        // 如果之前攻击力不为零但算出来为零
                        if (!attackPowerIsZero && playerCharacter.properties[0] == 0) {
                            // Keeps a nonzero current value from being rounded away. Example:
                            // current 3, old total 100 and new total 20 give 3 * 20 / 100 = 0,
                            // which is stored as 1.
                            playerCharacter.properties[0] = 1; // 设置为1
                        }
                    }
                    break;
                case 3: // 防御力
                    if (playerCharacter.properties[3] != 0) { // 如果总防御力不为0
                        boolean defendPowerIsZero = playerCharacter.properties[2] == 0; // 是否当前防御力为零
                        // Same proportional rescaling as case 1, with properties[2] as the current
                        // value and properties[3] as the total.
                        long halfValue = playerCharacter.properties[2] * value;
                        playerCharacter.properties[2] = (int) (halfValue / playerCharacter.properties[3]); // 按比例设置当前防御力
                        // 如果之前防御力不为零但算出来为零
                        if (!defendPowerIsZero && playerCharacter.properties[2] == 0) {
                            playerCharacter.properties[2] = 1; // 设置为1
                        }
                    }
                    break;
            }
            playerCharacter.setProperty(i, value); // 依次设置主角属性值
        }

        // 将装备添加回装备栏
        int equipIndex = addEquipment(equipmentData);

        return equipIndex; // 返回装备栏索引
    }

    /**
     * 获取装备列表的装备数量（不包括空位，仅是占用数量）
     * 
     * @return 返回装备列表的装备数量
     */
    protected final int getEquipmentCount() {
        return equipmentCount;
    }

    /**
     * 获取装备列表
     * 
     * @return 返回装备列表
     */
    protected final List getEquipmentList() {
        // Returns the field itself, so callers changing this list change the backpack's slots
        // directly.
        return equipmentList;
    }

    /**
     * 将装备数据添加到装备栏并绑定到列表项
     * 
     * @param equipmentData 要添加的装备数据
     * @param equipScrollingTileList 要绑定的列表卷板
     * @param iconX 要绘制的装备图标X坐标
     * @param iconY 要绘制的装备图标Y坐标
     * @param iconWidth 要绘制的装备图标宽
     * @param iconHeight 要绘制的装备图标高
     * @return 绑定是否成功 
     */
    protected final boolean bindEquipment(EquipmentData equipmentData, ScrollingTileList equipScrollingTileList, int iconX, int iconY, int iconWidth, int iconHeight) {
        // The returned list index is also used as the control index, so the piece is drawn in the
        // control at the same position as its list slot.
        int equipIndex = addEquipment(equipmentData);
        if (equipIndex == -1) { // 如果没有添加成功
            return false;
        }
        else {
            EquipmentItem equipment = equipmentData.getEquipment(); // 获取当前装备实例
            ListItem equipmentItem = ((ListItem) equipScrollingTileList.getControl(equipIndex)); // 获取可操作列表项
            equipmentItem.setTag(equipmentData); // 设置当前装备数据为列表项标签
            equipmentItem.addUIPainter(equipment, iconX, iconY, iconWidth, iconHeight); // 设置列表项对应的装备图标

            return true;
        }
    }

    /**
     * 从装备栏移除装备
     * 
     * @param equipmentData 要移除的装备数据
     * @param isDrop 是否丢掉
     * @param equipmentItem 装备所在的可操作列表项
     */
    protected final void removeEquipment(EquipmentData equipmentData, boolean isDrop, ListItem equipmentItem) {
        // The control is cleared only when the piece was found and nulled in the list; otherwise
        // it keeps what it showed.
        if (removeEquipment(equipmentData, isDrop)) { // 删除装备成功
            if (equipmentItem != null) { // 如果列表项不为空
                // 清除列表项原有属性
                equipmentItem.setTag(null);
                equipmentItem.setText(null);
                equipmentItem.clearUIPainters();
                equipmentItem.clearUIActions();
                equipmentItem.clearShapes();
            }
        }
    }

    /**
     * 穿戴装备（不处理装备的显示冲突）
     * 
     * @param playerCharacter 要穿戴装备的主角
     * @param equipmentData 要穿戴的装备数据
     * @param equipmentItem 装备栏列表项
     * @param equipScrollingTileList 要绑定的列表卷板
     * @param iconX 要绘制的装备图标X坐标
     * @param iconY 要绘制的装备图标Y坐标
     * @param iconWidth 要绘制的装备图标宽
     * @param iconHeight 要绘制的装备图标高
     * @return 装备槽索引，等级不足时返回-1
     */
    protected final int equipItem(PlayerCharacter playerCharacter, EquipmentData equipmentData, ListItem equipmentItem, ScrollingTileList equipScrollingTileList, int iconX, int iconY, int iconWidth, int iconHeight) {
        // findSlotIndex picks the slot within the piece's type; the nine-argument overload does
        // the rest.
        int equipSlot = playerCharacter.findSlotIndex(equipmentData.getEquipment().getType()); // 获取该装备类型在装备槽的存取索引
        return equipItem(playerCharacter, equipmentData, equipSlot, equipmentItem, equipScrollingTileList, iconX, iconY, iconWidth, iconHeight);
    }

    /**
     * 将装备穿戴到主角的指定装备槽，原槽位上的装备放回装备栏
     * 
     * @param playerCharacter 要穿戴装备的主角
     * @param equipmentData 要穿戴的装备数据
     * @param equipSlot 新装备数据存放的装备槽
     * @param equipmentItem 装备栏列表项
     * @param equipScrollingTileList 要绑定的列表卷板
     * @param iconX 要绘制的装备图标X坐标
     * @param iconY 要绘制的装备图标Y坐标
     * @param iconWidth 要绘制的装备图标宽
     * @param iconHeight 要绘制的装备图标高
     * @return 装备槽索引，等级不足时返回-1
     */
    protected final int equipItem(PlayerCharacter playerCharacter, EquipmentData equipmentData, int equipSlot, ListItem equipmentItem, ScrollingTileList equipScrollingTileList, int iconX, int iconY, int iconWidth, int iconHeight) {
        EquipmentItem equipment = equipmentData.getEquipment(); // 获取当前装备实例
        // properties[13] is compared with the equipment's limit level; when it is lower, -1 is
        // returned and neither the list, the player's slots nor any property changes.
        if (equipment.getLimitLevel() > playerCharacter.properties[13]) { // 如果等级不合法
            equipSlot = -1; // 槽索引为-1
        }
        else {
            byte type = equipment.getType(); // 获取装备类型
            // Removing the chosen piece first nulls its list slot and lowers equipmentCount, so
            // when it came from the list, the capacity check in unequipItem has room for the
            // displaced piece even in a full list; its control is cleared at the same time.
            removeEquipment(equipmentData, false, equipmentItem); // 先从装备列表删除要穿戴的装备数据
            EquipmentData[] eds = playerCharacter.getPutOnEquipment(type); // 获取要穿戴的装备数据组

            if (eds[equipSlot] != null) { // 如果原装备部位有装备
                // The displaced piece goes back into the list, and into the tile list when one was
                // given; if there is no room, -1 is returned.
                if (!unequipToControl(playerCharacter, eds[equipSlot], equipScrollingTileList, iconX, iconY, iconWidth, iconHeight)) { // 将其放入对应的列表项，装备栏已满则不穿戴
                    return -1;
                }
            }
            playerCharacter.equippedSlots[type][equipSlot] = equipmentData; // 设置当前装备槽的装备数据
            int[] equipPropertys = equipmentData.getPropertyDatas();
            // Bonuses are added from the highest index down; as in unequipItem, the total at index
            // 1 or 3 is stored only after the switch, so the current value is scaled with the old
            // total. Example: current 40, old total 80 and bonus 20 give value 100, so the current
            // value becomes 40 * 100 / 80 = 50.
            for (int i = equipPropertys.length - 1; i >= 0; i--) {
                if ((i >= 12 && i <= 16) || i == 0 || i == 2) { // 跳过0、2号及12~16号属性
                    continue;
                }
                int value = playerCharacter.properties[i] + equipPropertys[i];

                // 百分比属性
                switch (i) {
                    case 1: { // 攻击力
                        if (playerCharacter.properties[1] != 0) { // 如果总攻击力不为0
                            // 装备穿戴后按比例设置当前攻击力
                            long halfValue = playerCharacter.properties[0] * value;
                            playerCharacter.properties[0] = (int) (halfValue / playerCharacter.properties[1]);
                        }
                        break;
                    }
                    case 3: { // 防御力
                        if (playerCharacter.properties[3] != 0) { // 如果总防御力不为0
                            // 装备穿戴后按比例设置当前防御力
                            long halfValue = playerCharacter.properties[2] * value;
                            playerCharacter.properties[2] = (int) (halfValue / playerCharacter.properties[3]);
                        }
                        break;
                    }
                }

                playerCharacter.setProperty(i, value); // 依次设置主角属性值
            }
        }

        // Either the slot that now holds the piece or -1 from the level check.
        return equipSlot;
    }

    /**
     * 卸下主角的装备，并将装备数据放置回可操作列表项
     * 
     * @param playerCharacter 要卸下装备的主角
     * @param equipmentData 要卸下的装备数据
     * @param equipScrollingTileList 要绑定的列表卷板
     * @param iconX 要绘制的装备图标X坐标
     * @param iconY 要绘制的装备图标Y坐标
     * @param iconWidth 要绘制的装备图标宽
     * @param iconHeight 要绘制的装备图标高
     * @return 返回是否卸下成功
     */
    protected final boolean unequipToControl(PlayerCharacter playerCharacter, EquipmentData equipmentData, ScrollingTileList equipScrollingTileList, int iconX, int iconY, int iconWidth, int iconHeight) {
        // unequipItem already does the capacity check, slot clearing, property rollback and
        // re-adding; what remains here is drawing the piece into the control at its new list
        // index.
        int equipIndex = unequipItem(playerCharacter, equipmentData); // 调用卸下装备方法直接将装备数据放置回装备列表
        if (equipIndex == -1) { // 如果没有存取成功
            return false;
        }
        else {
            // A null tile list skips drawing, so the piece is only back in the list.
            if (equipScrollingTileList != null) { // 如果指定了列表卷板，则将装备数据添加在对应的可操作列表项
                EquipmentItem equipment = equipmentData.getEquipment(); // 获取当前装备实例
                ListItem equipmentItem = ((ListItem) equipScrollingTileList.getControl(equipIndex)); // 获取可操作列表项
                equipmentItem.setTag(equipmentData); // 设置当前装备数据为列表项标签
                equipmentItem.addUIPainter(equipment, iconX, iconY, iconWidth, iconHeight); // 设置列表项对应的装备图标
            }

            return true;
        }
    }

    /**
     * 刷新装备列表项
     * 
     * @param equipmentType 要刷新的装备类型（为-1时为所有装备）
     * @param equipScrollingTileList 装备卷板列表
     * @param iconX 要绘制的装备图标X坐标
     * @param iconY 要绘制的装备图标Y坐标
     * @param iconWidth 要绘制的装备图标宽
     * @param iconHeight 要绘制的装备图标高
     */
    protected final void refreshEquipmentControls(byte equipmentType, ScrollingTileList equipScrollingTileList, int iconX, int iconY, int iconWidth, int iconHeight) {
        int equipSize = equipmentList.size(); // 所有列表项中储存装备数据的容量数
        List equipScrollingTileControls = equipScrollingTileList.getControls(); // 获取卷板列表项
        int size = equipScrollingTileControls.size();
        // Typed mode packs matching pieces into consecutive controls from 0, with index as a
        // separate cursor into equipmentList that skips nulls and other types. Example: list [A
        // type 1, null, B type 2, C type 1] with type 1 gives control 0 = A and control 1 = C, and
        // every later control is only cleared.
        if (equipmentType != -1) { // 如果装备类型不为-1则刷新指定类型的装备
            for (int i = 0, index = 0; i < size; i++) {
                ListItem equipmentItem = (ListItem) equipScrollingTileControls.get(i); // 获取可操作列表项
                // 清除之前储存的装备数据Tag，以进行下次刷新
                equipmentItem.setTag(null);
                // 清除之前储存的文本，之后根据要求添加
                equipmentItem.setText(null);
                // 清除绘制列表项之前储存的图片、动画或动画ID
                equipmentItem.clearUIPainters(); // 以清除列表项绘制的图片、动画或动画ID（重要，若不清除则会重叠绘制）
                // 清除绑定可操作列表项的动作
                equipmentItem.clearUIActions();
                // 清除UI闪烁、特效、平滑移动属性
                equipmentItem.clearShapes();

                // Once the cursor has passed the end of the list, the remaining controls stay
                // cleared.
                if (index < equipSize) { // 如果装备索引不超过装备列表的装备容量（为完成同步）
                    EquipmentData equipmentData = (EquipmentData) equipmentList.get(index);
                    EquipmentItem equipmentItem1 = null;
                    if (equipmentData != null) {
                        equipmentItem1 = equipmentData.getEquipment();
                    }

                    // Advances past null entries and pieces of other types; if the list ends
                    // first, equipmentItem1 is null and this control gets nothing.
                    while (equipmentItem1 == null || equipmentItem1.getType() != equipmentType) { // 如果装备为空或装备类型与当前刷新的装备类型不同
                        index++; // 索引加1
                        if (index < equipSize) {
                            equipmentData = (EquipmentData) equipmentList.get(index); // 继续获取下一个，为保证可选列表项与当前刷新的装备类型相同
                            if (equipmentData != null) {
                                equipmentItem1 = equipmentData.getEquipment();
                            }
                            else {
                                equipmentItem1 = null;
                            }
                        }
                        else {
                            equipmentItem1 = null;
                            break;
                        }
                    }
                    if (equipmentItem1 != null) { // 如果找到指定类型的装备则刷新
                        equipmentItem.setTag(equipmentData); // 在可操作列表项中储存装备数据
                        equipmentItem.addUIPainter(equipmentData.getEquipment(), iconX, iconY, iconWidth, iconHeight); // 设置装备图标

                        // Moving the cursor past the piece just shown keeps it from appearing in
                        // the next control too.
                        index++; // 有一个装备则索引加1，为对应刷新下一个可操作列表项赋装备作准备
                    } // 可选列表数据不为空
                } // 可选列表数据不过界
            } // 可选列表循环结束
        }
        else { // 如果装备类型为-1则刷新所有的装备
            // All-types mode maps list slot i to control i, so nulls appear as empty controls. It
            // walks list entries, so the tile list needs at least as many controls as
            // equipmentList has entries, and controls beyond that are not touched.
            for (int i = 0; i < equipSize; i++) {
                ListItem equipmentItem = ((ListItem) equipScrollingTileControls.get(i)); // 获取当前要刷新的卷板列表项
                EquipmentData equipmentData = (EquipmentData) equipmentList.get(i); // 为与装备记录列表保持同步，直接取第i个装备记录（可为null）
                equipmentItem.setTag(equipmentData); // 可以为空
                if (equipmentData != null) {
                    equipmentItem.clearUIPainters(); // 以清除列表项绘制的图片、动画或动画ID（重要，若不清除则会重叠绘制）
                    equipmentItem.addUIPainter(equipmentData.getEquipment(), iconX, iconY, iconWidth, iconHeight); // 设置装备图标
                } // 可选列表数据不为空
                else { // 空位则清除列表项原有显示和动作
                    equipmentItem.setText(null);
                    equipmentItem.clearUIPainters();
                    equipmentItem.clearUIActions();
                    equipmentItem.clearShapes();
                }
            } // 可选列表循环结束
        }
    }

    /**
     * 装备排序方法，按装备元素的排序编号重排装备列表并刷新列表项
     * 
     * @param equipmentType 要刷新的装备类型（为-1时为所有装备）
     * @param equipScrollingTileList 装备卷板列表
     * @param iconX 要绘制的装备图标X坐标
     * @param iconY 要绘制的装备图标Y坐标
     * @param iconWidth 要绘制的装备图标宽
     * @param iconHeight 要绘制的装备图标高
     * @param ascending 是否升序
     */
    protected final void sortEquipmentControls(byte equipmentType, ScrollingTileList equipScrollingTileList, int iconX, int iconY, int iconWidth, int iconHeight, boolean ascending) {
        // Dropping null holes compacts the list and shifts every later piece's index; walking
        // backwards keeps the indexes of entries not yet checked valid. equipmentCount needs no
        // change because it never counted nulls.
        for (int i = equipmentList.size() - 1; i >= 0; i--) { // 删除装备列表中值为空的元素
            EquipmentData data = ((EquipmentData) equipmentList.get(i));
            if (data == null) {
                equipmentList.remove(i);
            }
        }
        int index = equipmentList.size();
        // Exchange sort by getOrderId: position i is compared with every j from i on and swapped
        // when out of order, while equipment1 tracks what now sits at i. Example ascending [3, 1,
        // 2]: i=0 swaps with 1, giving [1, 3, 2]; i=1 swaps with 2, giving [1, 2, 3]. Equal ids
        // are never swapped.
        for (int i = 0; i < index; i++) {
            EquipmentItem equipment1 = ((EquipmentData) equipmentList.get(i)).getEquipment(); // 获取装备元素
            for (int j = i; j < index; j++) {
                EquipmentItem equipment2 = ((EquipmentData) equipmentList.get(j)).getEquipment(); // 获取装备元素
                if (ascending) {
                    if (equipment1.getOrderId() > equipment2.getOrderId()) { // 如果表中顺序i的编号大于顺序j的编号
                        EquipmentData tempIntData = (EquipmentData) equipmentList.get(i); // 将顺序i的装备值保存到临时变量
                        equipmentList.set(i, equipmentList.get(j)); // 交换顺序i和j的值
                        equipmentList.set(j, tempIntData); // 赋值让顺序j的值为原顺序i的装备值
                        equipment1 = equipment2; // 顺序i现在的装备元素
                    }
                }
                else {
                    if (equipment1.getOrderId() < equipment2.getOrderId()) { // 如果表中顺序i的编号小于顺序j的编号
                        EquipmentData tempIntData = (EquipmentData) equipmentList.get(i); // 将顺序i的装备值保存到临时变量
                        equipmentList.set(i, equipmentList.get(j)); // 交换顺序i和j的值
                        equipmentList.set(j, tempIntData); // 赋值让顺序j的值为原顺序i的装备值
                        equipment1 = equipment2; // 顺序i现在的装备元素
                    }
                }
            }
        }

        List equipScrollingTileControls = equipScrollingTileList.getControls(); // 获取卷板列表项
        int size = equipScrollingTileControls.size();
        // Unlike the typed refresh, a piece of another type leaves its control blank at its own
        // position instead of being packed; controls past the list end are only cleared.
        for (int i = 0; i < size; i++) { // 所有可选列表
            ListItem equipmentItem = ((ListItem) equipScrollingTileControls.get(i)); // 获取可操作列表项
            // 清除之前储存的装备数据Tag，以进行下次刷新
            equipmentItem.setTag(null);
            // 清除之前储存的文本，之后根据要求添加
            equipmentItem.setText(null);
            // 清除绘制列表项之前储存的图片、动画或动画ID
            equipmentItem.clearUIPainters(); // 以清除列表项绘制的图片、动画或动画ID（重要，若不清除则会重叠绘制）
            // 清除绑定可操作列表项的动作
            equipmentItem.clearUIActions();
            // 清除UI闪烁、特效、平滑移动属性
            equipmentItem.clearShapes();

            if (i < index) { // 如果装备索引不超过装备列表的装备容量（为完成同步）
                EquipmentData equipmentData = (EquipmentData) equipmentList.get(i);
                EquipmentItem equipmentItem1 = equipmentData.getEquipment();
                if (equipmentType == -1 || equipmentItem1.getType() == equipmentType) { // 如果该装备为指定类型的装备则刷新
                    equipmentItem.setTag(equipmentData); // 在可操作列表项中储存装备数据
                    equipmentItem.addUIPainter(equipmentData.getEquipment(), iconX, iconY, iconWidth, iconHeight); // 设置装备图标
                }
            } // 可选列表数据不过界
        }
    }

    /**
     * 添加物品到背包
     * 
     * @param goods 要添加的物品数据记录对象
     * @param goodsCount 添加进背包的该物品数量
     * @return  添加物品成功返回其索引，失败返回-1
     */
    protected final int addGoods(ItemRecord goods, int goodsCount) {
        // A zero or negative amount is rejected before any state changes.
        if (goodsCount <= 0) {
            return -1; // 如果物品数量不合法，则返回-1（添加物品失败）
        }
        // The capacity limit applies only to a kind not currently held, so topping up a stack with
        // a positive count is never blocked by capacity.
        if (goodsKindCount >= goodsCapacity && goods.getCount() <= 0) {
            System.out.println("物品栏已满，不可添加物品！");
            return -1; // 返回-1，表示物品栏已满，添加物品失败
        }

        int goodsSize = goodsList.size(); // 物品列表当前容量
        int oldIndex = goodsList.indexOf(goods); // 指定物品记录对象原有的索引
        int itemIndex;
        int oldCount = goods.getCount(); // 获取要添加的物品原有数量

        // Topping up keeps the record in place, and the returned index is its current list
        // position.
        if (oldCount > 0) { // 如果物品栏中原有该物品数量，则直接累加其数量
            goods.setCount(oldCount + goodsCount);
            itemIndex = goodsList.indexOf(goods); // 尝试寻找指定物品对象记录条目
        }
        else { // 如果物品栏中无该物品信息，则将其自动移动到空位
            int i = 0, j = 0;
            // Looks for the first zero-count record, which is an empty slot that can be reused.
            for (i = 0; i < goodsSize; i++) {
                j = i;
                if (((ItemRecord) goodsList.get(i)).getCount() == 0) { // 如果找到空位
                    break;
                }
            }
            if (i == goodsSize) { // 如果列表中没有空位
                itemIndex = -1; // 置索引为-1，表示没有需要移动到的空位置
            }
            else { // 如果有空位
                itemIndex = i; // 表示要移动过去的空位置的索引
            }
            if (itemIndex == -1) {
                for (i = j; i < goodsSize; i++) { // 从最后检查的位置开始再次尝试找空位
                    if (((ItemRecord) goodsList.get(i)).getCount() == 0) { // 如果找到空位
                        goods.setCount(goodsCount); // 在新位置放入物品
                        goodsList.set(i, goods);
                        goodsKindCount++; // 物品种数加1
                        return i; // 返回移动后的未占用的空位索引
                    }
                }

                // With no empty slot, the record is appended and its index is the old list size.
                // Example: an empty list gives index 0 and raises goodsKindCount to 1.
                goodsList.add(goods); // 在末尾添加物品记录对象
                goods.setCount(goodsCount); // 设置物品数量为第二个参数值
                goodsKindCount++; // 物品种数加1

                itemIndex = goodsSize; // 否则返回列表尾添加的新位置
            }
            else {
                // If this same record already sits at another index as a zero-count entry, the
                // record found in the empty slot moves to that old index, so each record still
                // appears once. Example: [A count 2, B count 0, C count 0] adding 5 of C gives [A,
                // C, B] and returns 1.
                if (oldIndex != -1 && oldIndex != itemIndex) { // 如果物品原来在列表中但不在该空位置
                    goodsList.set(oldIndex, goodsList.get(itemIndex)); // 将空位原有的记录对象移到旧位置
                }
                goods.setCount(goodsCount); // 在新位置放入物品
                goodsList.set(itemIndex, goods);
                goodsKindCount++; // 物品种数加1
            }
        }

        return itemIndex;
    }

    /**
     * 从背包中减少物品数量，并返回剩余数量
     * 
     * @param goods 要删除的物品数据记录对象
     * @param count 丢弃物品数量
     * @return 删除后物品剩余数量
     */
    protected final int removeGoods(ItemRecord goods, int count) {
        // The count is stored on the record itself. The record stays in goodsList even at zero,
        // and the kind counter drops only when the count lands exactly on 0. A null record returns
        // 0.
        int rCount = 0;
        if (goods != null) {
            goods.setCount(goods.getCount() - count); // 物品数量减去指定数量
            rCount = goods.getCount();
            if (rCount == 0) {
                goodsKindCount--; // 如果取出物品后数量为0，则物品种数减1
            }
        }
        return rCount;
    }

    /**
     * 从背包中使用物品，并切换角色属性
     * 
     * @param spriteActor 要使用物品的角色
     * @param goods 要使用的物品记录对象
     * @param count 物品使用数量
     * @return 物品使用后在物品栏中的数量
     */
    protected final int useGoods(SpriteActor spriteActor, ItemRecord goods, int count) {
        // Nothing changes when fewer than count are held, and the unchanged count is returned
        // then.
        int originalCount = goods.getCount();
        if (originalCount >= count) { // 如果物品数量足够
            int[] propertys = goods.getPropertyDatas(); // 获取物品被使用后的属性
            for (int i = propertys.length - 1; i >= 0; i--) { // 物品属性循环
                // Each property index gains that property times the amount used. Example: a
                // property of 30 used twice adds 60.
                spriteActor.setProperty(i, spriteActor.properties[i] + (propertys[i] * count)); // 角色属性加上物品的属性量
            }

            originalCount = removeGoods(goods, count); // 使用物品成功，背包中的物品减少使用数量
        }

        return originalCount;
    }

    /**
     * 获取背包的物品种类
     * 
     * @return 返回背包的物品种类
     */
    protected final int getGoodsKindCount() {
        return goodsKindCount;
    }

    /**
     * 获取背包物品列表
     * 
     * @return 返回背包物品列表
     */
    protected final List getGoodsList() {
        return goodsList;
    }

    /** 
     * 添加物品到可操作列表项
     * 
     * @param goods 要添加的物品数据记录对象
     * @param goodsCount 添加进背包的该物品数量
     * @param goodsScrollingTileList 要绑定的物品列表卷板
     * @param iconX 要绘制的物品图标X坐标
     * @param iconY 要绘制的物品图标Y坐标
     * @param iconWidth 要绘制的物品图标宽
     * @param iconHeight 要绘制的物品图标高
     * @return  添加物品是否成功
     */
    protected final boolean addGoodsToControl(ItemRecord goods, int goodsCount, ScrollingTileList goodsScrollingTileList, int iconX, int iconY, int iconWidth, int iconHeight) {
        // Both values are captured before addGoods, which may append to the list and sets the
        // record's count.
        int goodsSize = goodsList.size(); // 列表容量
        boolean isNewGoods = goods.getCount() <= 0; // 添加前背包中是否没有该物品
        int index = addGoods(goods, goodsCount);
        if (index == -1) {
            return false;
        }
        else {
            ListItem goodsItem = ((ListItem) goodsScrollingTileList.getControl(index)); // 获取当前要更新的卷板列表项
            // An appended or newly held record gets its tag and icon, while a topped-up stack only
            // needs its count text rewritten.
            if (goodsSize == index || isNewGoods) { // 如果为新添加的物品
                goodsItem.setTag(goods);
                goodsItem.addUIPainter(goods, iconX, iconY, iconWidth, iconHeight); // 设置物品图标
            }
            goodsItem.setText(String.valueOf(goods.getCount())); // 为卷板列表项设置文本    
            return true;
        }
    }

    /**
     * 使用物品，并切换背包中该物品栏位的显示
     * 
     * @param spriteActor 要使用物品的角色
     * @param goods 要使用的物品记录对象
     * @param count 物品使用数量
     * @param goodsItem 已选择使用的可操作列表项
     * @param showCount 数量显示方式，为-1时以普通文本显示
     * @return 背包的物品种数是否改变
     */
    protected final boolean useGoodsOnControl(SpriteActor spriteActor, ItemRecord goods, int count, ListItem goodsItem, short showCount) {
        // The kind count changes only when the stack is emptied, so a true result means this slot
        // became empty.
        int oldKindCount = goodsKindCount;
        int rCount = useGoods(spriteActor, goods, count); // 使用物品
        // An emptied slot is fully cleared. If too few were held, useGoods returns the unchanged
        // count and only the count display is rewritten.
        if (rCount == 0) { // 如果使用物品后剩余数量为0
            goodsItem.setTag(null);
            goodsItem.setText(null);
            goodsItem.clearUIPainters();
            goodsItem.clearUIActions();
            goodsItem.clearShapes();
        }
        else { // 如果使用后还有剩余
            if (showCount == -1) { // 以普通文本显示数量
                goodsItem.setText(String.valueOf(rCount));
            }
            else { // 否则以数字样式显示数量
                goodsItem.setDigitalText(rCount, showCount); // 更改数量显示
            }
        }

        return oldKindCount != goodsKindCount;
    }

    /**
     * 删除物品，并切换背包中该物品栏位的显示
     * 
     * @param goods 要丢弃的物品对象
     * @param count 丢弃物品数量
     * @param goodsItem 丢弃的物品数据可操作列表项
     * @param showCount 数量显示方式，为-1时以普通文本显示
     */
    protected final void removeGoodsFromControl(ItemRecord goods, int count, ListItem goodsItem, short showCount) {
        // Same display handling as useGoodsOnControl, but without applying any properties and
        // without a result.
        int rCount = removeGoods(goods, count);
        if (rCount == 0) {
            goodsItem.setTag(null);
            goodsItem.setText(null);
            goodsItem.clearUIPainters();
            goodsItem.clearUIActions();
            goodsItem.clearShapes();
        }
        else { // 如果丢弃物品后还有剩余
            if (showCount == -1) { // 以普通文本显示数量
                goodsItem.setText(String.valueOf(rCount));
            }
            else { // 否则以数字样式显示数量
                goodsItem.setDigitalText(rCount, showCount); // 更改数量显示
            }
        }
    }

    /**
     * 刷新背包物品控件列表
     * 
     * @param goodsScrollingTileList 物品卷板列表
     * @param iconX 要绘制的物品图标X坐标
     * @param iconY 要绘制的物品图标Y坐标
     * @param iconWidth 要绘制的物品图标宽
     * @param iconHeight 要绘制的物品图标高
     * @param showCount 数量显示方式，为-1时以普通文本显示
     * @param minGoodsOrder 可选物品的最小编号
     * @param maxGoodsOrder 可选物品的最大编号
     */
    protected final void refreshGoodsControls(ScrollingTileList goodsScrollingTileList, int iconX, int iconY, int iconWidth, int iconHeight, short showCount, int minGoodsOrder, int maxGoodsOrder) {
        List goodsScrollingTileControls = goodsScrollingTileList.getControls(); // 获取卷板列表项

        int itemSize = goodsList.size(); // 物品列表容量
        // Walks goods entries by index, so the tile list needs at least as many controls as
        // goodsList has entries. Controls are not cleared first, so a record failing the count or
        // order filter leaves its control as it was, unlike in rebuildGoodsControls.
        for (int i = 0; i < itemSize; i++) {
            ListItem goodsItem = (ListItem) goodsScrollingTileControls.get(i); // 获取可操作列表项
            ItemRecord goods = (ItemRecord) goodsList.get(i);
            int goodsCount = goods.getCount();
            int goodsOrder = goods.getOrderId();
            if (goodsCount > 0 // 如果物品数量>0
                    && goodsOrder >= minGoodsOrder // 且物品顺序不小于规定的最小顺序
                    && goodsOrder <= maxGoodsOrder) { // 且不大于规定的最大顺序则刷新
                goodsItem.setTag(goods); // 在可操作列表项中储存物品数据
                goodsItem.addUIPainter(goods, iconX, iconY, iconWidth, iconHeight); // 设置物品图标

                if (showCount == -1) { // 以普通文本显示数量
                    goodsItem.setText(String.valueOf(goodsCount));
                }
                else { // 否则以数字样式显示数量
                    goodsItem.setDigitalText(goodsCount, showCount); // 显示数量
                }
            }
        }
    }

    /**
     * 重新构建背包物品控件列表
     * 
     * @param goodsScrollingTileList 物品卷板列表
     * @param iconX 要绘制的物品图标X坐标
     * @param iconY 要绘制的物品图标Y坐标
     * @param iconWidth 要绘制的物品图标宽
     * @param iconHeight 要绘制的物品图标高
     * @param showCount 数量显示方式，为-1时以普通文本显示
     * @param minGoodsOrder 可选物品的最小编号
     * @param maxGoodsOrder 可选物品的最大编号
     */
    protected final void rebuildGoodsControls(ScrollingTileList goodsScrollingTileList, int iconX, int iconY, int iconWidth, int iconHeight, short showCount, int minGoodsOrder, int maxGoodsOrder) {
        List itemScrollingTileControls = goodsScrollingTileList.getControls(); // 获取卷板列表项
        int controlSize = itemScrollingTileControls.size();

        int listSize = goodsList.size(); // 列表容量
        // Every control is cleared before refilling, so controls past the list end or holding
        // filtered-out records end up empty, and list index i maps to control i.
        for (int i = 0; i < controlSize; i++) { // 所有可选列表
            ListItem goodsItem = ((ListItem) itemScrollingTileControls.get(i)); // 获取可操作列表项
            goodsItem.setTag(null);
            goodsItem.setText(null);
            // 清除绘制列表项之前储存的图片、动画或动画ID
            goodsItem.clearUIPainters(); // 以清除列表项绘制的图片、动画或动画ID（重要，若不清除则会重叠绘制）
            // 清除绑定可操作列表项的动作
            goodsItem.clearUIActions();
            // 清除UI闪烁、特效、平滑移动属性
            goodsItem.clearShapes();

            if (i < listSize) { // 如果物品索引不超过物品列表的物品容量（为完成同步）
                ItemRecord goods = (ItemRecord) goodsList.get(i);
                int goodsCount = goods.getCount();
                int goodsOrder = goods.getOrderId();
                if (goodsCount > 0 // 如果物品数量>0
                        && goodsOrder >= minGoodsOrder // 且物品顺序不小于规定的最小顺序
                        && goodsOrder <= maxGoodsOrder) { // 且不大于规定的最大顺序则刷新
                    goodsItem.setTag(goods); // 在可操作列表项中储存物品数据
                    goodsItem.addUIPainter(goods, iconX, iconY, iconWidth, iconHeight); // 设置物品图标

                    if (showCount == -1) { // 以普通文本显示数量
                        goodsItem.setText(String.valueOf(goodsCount));
                    }
                    else { // 否则以数字样式显示数量
                        goodsItem.setDigitalText(goodsCount, showCount); // 显示数量
                    }
                }
            } // 可选列表数据不过界
        }
    }

    /**
     * 物品排序方法，删除数量为0的物品，按物品排序编号重排物品列表并刷新列表项
     * 
     * @param goodsItemScrollingTileList 物品道具卷板列表
     * @param iconX 要绘制的物品图标X坐标
     * @param iconY 要绘制的物品图标Y坐标
     * @param iconWidth 要绘制的物品图标宽
     * @param iconHeight 要绘制的物品图标高
     * @param showCount 数量显示方式，为-1时以普通文本显示
     * @param ascending 是否升序
     * @param minGoodsOrder 可显示物品的最小编号
     * @param maxGoodsOrder 可显示物品的最大编号
     */
    protected final void sortGoodsControls(ScrollingTileList goodsItemScrollingTileList, int iconX, int iconY, int iconWidth, int iconHeight, short showCount, boolean ascending, int minGoodsOrder, int maxGoodsOrder) {
        // Removing zero-count records discards the empty slots that addGoods would reuse and
        // shifts later indexes; walking backwards keeps the indexes not yet checked valid.
        // goodsKindCount is unaffected because it counts only positive stacks.
        for (int i = goodsList.size() - 1; i >= 0; i--) { // 删除数量为0的物品
            ItemRecord record = ((ItemRecord) goodsList.get(i));
            if (record.getCount() == 0) {
                goodsList.remove(i);
            }
        }

        int index = goodsList.size();
        // Same exchange sort as the equipment version, but it rereads position i on each
        // comparison instead of caching it.
        for (int i = 0; i < index; i++) {
            for (int j = i; j < index; j++) {
                if (ascending) {
                    if (((ItemRecord) goodsList.get(i)).getOrderId() > ((ItemRecord) goodsList.get(j)).getOrderId()) { // 如果表中顺序i的编号大于顺序j的编号
                        ItemRecord tempIntData = (ItemRecord) goodsList.get(i); // 将顺序i的物品值保存到临时变量
                        goodsList.set(i, goodsList.get(j)); // 交换顺序i和j的值
                        goodsList.set(j, tempIntData); // 赋值让顺序j的值为原顺序i的物品值
                    }
                }
                else {
                    if (((ItemRecord) goodsList.get(i)).getOrderId() < ((ItemRecord) goodsList.get(j)).getOrderId()) { // 如果表中顺序i的编号小于顺序j的编号
                        ItemRecord tempIntData = (ItemRecord) goodsList.get(i); // 将顺序i的物品值保存到临时变量
                        goodsList.set(i, goodsList.get(j)); // 交换顺序i和j的值
                        goodsList.set(j, tempIntData); // 赋值让顺序j的值为原顺序i的物品值
                    }
                }

            }
        }

        List goodsScrollingTileControls = goodsItemScrollingTileList.getControls(); // 获取卷板列表项
        int goodsControlSize = goodsScrollingTileControls.size(); // 控件数量
        for (int i = 0; i < goodsControlSize; i++) { // 所有可选列表
            ListItem goodsItem = ((ListItem) goodsScrollingTileControls.get(i)); // 获取可操作列表项
            // 清除之前储存的物品数据Tag，以进行下次刷新
            goodsItem.setTag(null);
            // 清除之前储存的文本，之后根据要求添加
            goodsItem.setText(null);
            // 清除绘制列表项之前储存的图片、动画或动画ID
            goodsItem.clearUIPainters(); // 以清除列表项绘制的图片、动画或动画ID（重要，若不清除则会重叠绘制）
            // 清除绑定可操作列表项的动作
            goodsItem.clearUIActions();
            // 清除UI闪烁、特效、平滑移动属性
            goodsItem.clearShapes();

            // After compaction no zero-count record remains, so only the order-range filter is
            // applied; records outside the range leave a blank control at their own position.
            if (i < index) { // 如果物品索引不超过物品列表的物品容量（为完成同步）
                ItemRecord record = (ItemRecord) goodsList.get(i);
                int goodsOrder = record.getOrderId();
                if (goodsOrder >= minGoodsOrder // 如果物品顺序不小于规定的最小顺序
                        && goodsOrder <= maxGoodsOrder) { // 且不大于规定的最大顺序则刷新
                    goodsItem.setTag(record); // 在可操作列表项中储存物品数据
                    goodsItem.addUIPainter(record, iconX, iconY, iconWidth, iconHeight); // 设置物品图标
                    if (showCount == -1) { // 以普通文本显示数量
                        goodsItem.setText(String.valueOf(record.getCount()));
                    }
                    else {
                        goodsItem.setDigitalText(record.getCount(), showCount); // 否则以数字样式显示数量
                    }
                }
            } // 物品列表数据不过界
        }
    }

    /**
     * 分解装备或物品，将分解得到的装备或物品添加到背包
     * 
     * @param playerCharacter 要分解装备或物品的主角
     * @param parent 分解目标
     * @param matrixIndex 分解方案索引
     * @return 分解获得的材料清单，金钱不足或背包空间不足时返回null
     */
    protected final ItemRecord2[] decompose(PlayerCharacter playerCharacter, GameItem parent, int matrixIndex) {
        GameData gameData = EngineFacade.getInstance().getGameDataAddin();

        ItemRecord2[] eieArr = null;
        // matrixIndex selects one of the target's decomposition options; its money cost and parts
        // list drive everything below.
        PlayerState pab = parent.getDecompositionParts()[matrixIndex]; //获取分解资源信息
        // The value read by getValue(1, 16) is treated as the money and written back at property
        // 16 on success.
        int newMoney = playerCharacter.getValue(1, 16) - pab.getMoney(); //扣除分解所需金钱后的金钱量
        // Both checks run before any change, so an unaffordable or oversized result leaves money
        // and backpack untouched and null is returned.
        if (newMoney >= 0 && hasRoomFor(pab.getPartsElements(), gameData)) { //如果金钱足够且背包有空间
            playerCharacter.setProperty(16, newMoney); //设置主角属性为新的金钱量

            eieArr = pab.getPartsElements(); //获取分解得到的材料清单
            for (int j = 0, jLen = eieArr.length; j < jLen; j++) { //逐个设置
                ItemRecord2 eie = eieArr[j]; //获取物品
                // Item type 0 means equipment; each counted piece is a separate EquipmentData
                // created from the EquipmentItem template and takes its own slot.
                if (eie.getItemType() == 0) { //如果为装备
                    GameItem item;
                    item = ((EquipmentItem) gameData.getEquipmentItems()[eie.getItemID()]);
                    for (int i = 0; i < eie.getItemCount(); i++) { //根据装备元素属性创建新的装备元素记录数据
                        addEquipment(((EquipmentItem) item).create());
                    }
                } else { //如果为物品
                    GameItem newItem;
                    newItem = ((ItemRecord) gameData.getItemRecords()[eie.getItemID()]);
                    // Goods are added as one stack of the listed count.
                    addGoods(((ItemRecord) newItem), eie.getItemCount());
                }
            }
        }

        // On success the parts list itself is returned.
        return eieArr;
    }

    // 背包是否有足够空间存放材料清单
    private boolean hasRoomFor(ItemRecord2[] eieArr, GameData gameData) {
        // Each equipment piece needs its own slot, while a goods entry needs a new kind slot only
        // when that goods is not already held. Example: with 8 of 10 equipment slots used, parts
        // listing 3 pieces give 11 > 10, so the result is false.
        int equipNeed = 0, kindNeed = 0;
        for (ItemRecord2 eie : eieArr) {
            if (eie.getItemType() == 0) {
                equipNeed += eie.getItemCount();
            } else if (((ItemRecord) gameData.getItemRecords()[eie.getItemID()]).getCount() <= 0) {
                kindNeed++;
            }
        }
        return equipmentCount + equipNeed <= equipmentCapacity && goodsKindCount + kindNeed <= goodsCapacity;
    }

    /**
     * 在可组合物品中查找第一个材料齐全的配方，消耗材料后将组合结果添加到背包
     * 
     * @param workItem 选择的工作道具或装备元素
     * @return 合成的物品或装备，无可合成为null
     */
    protected final GameItem compose(GameItem workItem) {
        GameItem[] canComposeItems = workItem.getCanComposeItems(); //获取可组合物品

        if (canComposeItems == null) { //如果canComposeItems没有可组合物品
            return null; //返回null
        }
        ItemRecord item = null; //获得物品
        // type uses the same codes as recipe entries: 1 when the work item is goods and 0
        // otherwise, so it can be compared with getItemType.
        byte type = 0; //获得物品类型
        if (workItem instanceof ItemRecord) { //获得物品原型
            item = (ItemRecord) workItem; //工作道具的ItemRecord基原型（可用于判断是否足够组合）
            type = 1; //表示workItem为物品
        }

        GameItem gi = null; //设置GameItem临时变量
        GameData gameData = EngineFacade.getInstance().getGameDataAddin();
        // The search goes through each composable result, then each of its recipes, then each
        // recipe entry; the first recipe that is fully satisfied is consumed and ends the search.
        for (int i = 0; i < canComposeItems.length; i++) { //循环canComposeItems进行组合
            gi = canComposeItems[i]; //循环获取可组合物品
            PlayerState[] matrixs = gi.getCompositionParts(); //获得该可组合物品的组合配方
            for (PlayerState matrix : matrixs) { //循环组合材料数组
                ItemRecord2[] eieArr = matrix.getPartsElements(); //提取组合材料清单
                for (int j = 0; j < eieArr.length; j++) { //循环必备组合材料
                    ItemRecord2 eie = eieArr[j]; //获取组合材料
                    // 检索workItem是否为该配方的组合材料
                    if (eie.getItemType() == type && eie.getItemID() == workItem.getId()) { //如果类型与id都相同
                        if (type == 1) { // workItem为物品
                            // For goods, the work item's own stack must cover the entry; an
                            // equipment work item has no count check of its own because its entry
                            // is skipped below.
                            if (item.getCount() < eie.getItemCount()) { //如果workItem不具备组合材料数量条件
                                continue; //检查下一个材料
                            }
                        }

                        boolean b = true;
                        // Every other entry must be present: equipment by counting non-null pieces
                        // with the same id in equipmentList, goods by hasGoods and stack size.
                        // Example: an entry needing 2 of one piece fails when only 1 is held.
                        for (int k = 0; k < eieArr.length; k++) { //循环搜索workItem之外的其他组合条件
                            if (k == j) {
                                continue; //跳过工作道具
                            }
                            eie = eieArr[k];
                            if (eie.getItemType() == 0) { //对应装备检索
                                EquipmentItem equip = gameData.getEquipment(eie.getItemID()); //获取装备元素
                                int ownedCount = 0; //装备栏中该装备的件数
                                for (Iterator iterator = equipmentList.iterator(); iterator.hasNext(); ) { //循环装备列表
                                    EquipmentData ed = (EquipmentData) iterator.next();
                                    if (ed != null && ed.getEquipment().getId() == equip.getId()) { //如果该装备存在
                                        ownedCount++; //计数
                                    }
                                }

                                if (ownedCount < eie.getItemCount()) { //如果该装备不存在装备列表中或数量不足
                                    b = false; //不具备组合条件
                                    break;
                                }
                            } else { //对应物品检索
                                ItemRecord goods = gameData.getGoods(eie.getItemID());
                                if (!hasGoods(goods)
                                        || goods.getCount() < eie.getItemCount()) { //如果该物品不存在背包物品列表中或数量不足
                                    b = false; //不具备组合条件
                                    break;
                                }
                            }
                        }

                        if (b == true) { // 如果workItem具备全部的组合条件
                            // Every entry is consumed, including the work item's own; equipment
                            // pieces are abandoned, so they are also unregistered and disposed.
                            for (ItemRecord2 eie1 : eieArr) {
                                if (eie1.getItemType() == 0) { // 删除用于组合的装备
                                    EquipmentItem equip = gameData.getEquipment(eie1.getItemID());
                                    int left = eie1.getItemCount(); // 按所需件数删除
                                    // removeEquipment only sets a slot to null, which leaves the
                                    // ArrayList's size unchanged, so this iterator keeps working
                                    // while pieces are removed; left stops the loop once enough
                                    // pieces are gone.
                                    for (Iterator iterator = equipmentList.iterator(); iterator.hasNext() && left > 0; ) { //循环装备列表
                                        EquipmentData ed = (EquipmentData) iterator.next();
                                        if (ed != null && ed.getEquipment().getId() == equip.getId()) { // 如果该装备存在则删除
                                            removeEquipment(ed, true);
                                            left--;
                                        }
                                    }
                                } else { // 删除用于组合的物品
                                    item = gameData.getGoods(eie1.getItemID());
                                    removeGoods(item, eie1.getItemCount()); // 减少物品的数量
                                }
                            }

                            // 组合后添加至背包或装备栏
                            if (gi instanceof ItemRecord) { // 组合物品
                                // One unit of the result is added, as goods or as a freshly
                                // created equipment piece.
                                addGoods((ItemRecord) gi, 1);
                            } else { // 组合装备
                                addEquipment(((EquipmentItem) gi).create());
                            }

                            return gi;
                        }
                    }
                }
            }
        }

        // Reached when no composable result has a satisfied recipe containing the work item.
        return null;
    }

    /**
     * 设置物品栏容量
     * 
     * @param capacity 容量
     */
    public final void setGoodsCapacity(int capacity) {
        // Lowering this below goodsKindCount removes nothing; it only blocks further new kinds.
        goodsCapacity = capacity;
    }

    /**
     * 设置装备容量
     * 
     * @param capacity 容量
     */
    public final void setEquipmentCapacity(int capacity) {
        // Existing pieces stay when this is lowered, and addEquipment refuses new ones while
        // equipmentCount is at or above it.
        equipmentCapacity = capacity;
    }

    /**
     * 释放背包资源
     */
    @Override
    public final void dispose() {
        // Both lists are cleared and set to null, so this object must not be used after dispose;
        // getInstance creates a new one because instance is nulled below.
        if (goodsList != null) {
            goodsList.clear();
            goodsList = null;
        }
        if (equipmentList != null) {
            equipmentList.clear();
            equipmentList = null;
        }

        EngineFacade.getInstance().getGameDataAddin().loadAnimationTable();

        instance = null; // 静态实例可回收
    }

    /**
     * 写入背包对象数据
     * 
     * @param out 数据输出流
     */
    // 必须与readFrom中的数据读入顺序一致
    @Override
    public final void writeTo(DataOutputStream out) throws IOException {
        // Layout: goods capacity and goods entry count, then a short id and an int count for each
        // entry. Then come equipment capacity and entry count, and for each entry either a short
        // -1 for a hole or the id followed by the piece's own data. Zero-count goods records are
        // written too, so empty slots survive a save.
        out.writeInt(goodsCapacity); // 物品栏容量
        out.writeInt(goodsList.size()); // 总物品
        for (ItemRecord goods : (List<ItemRecord>)goodsList) {
            out.writeShort(goods.getId());
            out.writeInt(goods.getCount()); // 每个物品的索引及物品数量
        }
        out.writeInt(equipmentCapacity); // 装备栏容量
        out.writeInt(equipmentList.size()); // 装备数据量
        for (EquipmentData equipmentData : (List<EquipmentData>)equipmentList) {
            if (equipmentData == null) {
                out.writeShort(-1); // 空项写入-1
                continue;
            }
            out.writeShort(equipmentData.getEquipment().getId()); // 每个装备的索引及实体数据
            equipmentData.writeTo(out);
        }
    }

    /**
     * 读入背包对象数据
     * 
     * @param in 数据输入流
     */
    // 必须与writeTo中的数据输出顺序一致
    @Override
    public final void readFrom(DataInputStream in) throws IOException {
        // Expects a freshly created backpack, because entries and goodsKindCount are added to, not
        // reset.
        GameData gameData = EngineFacade.getInstance().getGameDataAddin();

        goodsCapacity = in.readInt(); // 物品栏容量
        for (int size = in.readInt(), i = 0; i < size; i++) { // 总物品
            short index = in.readShort(); // 每个物品的索引
            int count = in.readInt(); // 每个物品的数量
            // The record object is the one in the game data item table, and its count is set
            // directly on it.
            ItemRecord newItem = (ItemRecord) gameData.getItemRecords()[index]; // 获取对应的物品记录对象
            newItem.setCount(count); // 设置物品记录对象的数量
            goodsList.add(newItem); // 将物品记录对象添加到背包
            // Zero-count entries are kept as empty slots but not counted as kinds, matching
            // addGoods and removeGoods.
            if (count > 0) { // 物品种数加1
                goodsKindCount++;
            }
        }

        // Capacity is read before any piece, because addEquipment rejects pieces once
        // equipmentCount reaches equipmentCapacity.
        equipmentCapacity = in.readInt(); // 装备栏容量
        for (int size = in.readInt(), i = 0; i < size; i++) { // 装备数据量
            short index = in.readShort(); // 每个装备的索引
            // A hole is kept as null so the list gets one entry for each one written.
            if (index == -1) // 如果为空项
            {
                equipmentList.add(null);
            }
            else {
                // Each piece is rebuilt from its EquipmentItem template and then filled from the
                // stream, which must consume exactly what EquipmentData.writeTo produced.
                EquipmentData equipmentData = ((EquipmentItem) gameData.getEquipmentItems()[index]).create(); // 获取装备基原型，并实例化装备记录对象
                equipmentData.readFrom(in); // 设置装备记录对象实体属性
                addEquipment(equipmentData); // 将装备记录对象添加到背包
            }
        }
    }
}
