/*
 * Runs a chat-driven shop for the bot's player. onTradeCommand and startTrade only record a
 * pending trade: the partner name, the direction and, for sales, the items and quantities. execute
 * is called repeatedly and acts on that record once the partner is among the nearby players. It
 * picks runItemTrade (bot offers items for coins), runCoinTrade (bot pays coins for the partner's
 * items) or runAltTrade (bot offers all its coins), based on StringValidator.isValidName and the
 * reversed flag. Each routine polls GameState every 200 ms under 20-second limits, unlocking the
 * trade and replying in chat when it gives up.
 */
package bot3;

import java.util.Random;

import bot3.main.Launcher;

/**
 * Sells items to players through trades requested in chat,
 * up to 12 items per trade, and announces the shop while idle.
 */

public final class TradeSession extends AutoPlayer
{
    /**
     * Position captured by reset; while no trade is pending, execute moves the player back here
     * whenever it has drifted.
     */
    private int savedX;
    private int savedY;
    /**
     * Set by cinitclone and nulled by clears. runItemTrade builds an item offer only when
     * tradeEnabled is true and this equals ChatHelper.tradeKeyword.
     */
    public static String tradeTag;
    public static String tradeTagFull;
    public static boolean tradeEnabled;

    /**
     * Set by startTrade and onTradeCommand, and cleared by execute after a trade routine returns
     * or when the partner is not nearby. While it is set, onTradeCommand refuses new orders.
     */
    private boolean pendingOffer;
    private boolean isHost;    // true = wait for the partner to open the trade
    private boolean reversed;  // true = bot buys the partner's items for coins
    /**
     * Name matched against GameState.nearbyPlayers by execute and used for every chat reply during
     * the trade.
     */
    private String partnerName;
    /**
     * Parallel lists: element i of offerCounts is the Integer quantity for the TradeItem at i in
     * offerItems. Both are null when the bot offers no items.
     */
    private ItemList offerItems;
    private ItemList offerCounts;

    /**
     * Zero after reset, so the first idle pass in execute announces at once.
     */
    private long lastAnnounceTime;
    /**
     * Cleared at the start of each trade routine. When it is set elsewhere, their polling loops
     * reply and return.
     */
    public static boolean cancelled;

    /**
     * Created by cinitclone and nulled by clears; randomNumber needs it set.
     */
    private static Random rng;

    /**
     * Sends a trade request in the given direction and queues a trade with player. In host mode
     * the trade is reversed (bot buys for coins), and isHost makes runCoinTrade wait for the
     * partner to open it. Otherwise only a non-empty name passing isValidName is queued, as a
     * non-reversed trade with no item list. Any other name gets cancelTrade and nothing is queued.
     */
    public final void startTrade(String player, int direction)
    {
        if (ItemRegistry.isHostMode())
        {
            ActionSender.get().requestTrade(direction);
            partnerName = player;
            reversed = true;
            isHost = true;
            offerItems = null;
            offerCounts = null;
            pendingOffer = true;
            return;
        }
        if (StringValidator.isValidName(player) && !player.equals(""))
        {
            ActionSender.get().requestTrade(direction);
            partnerName = player;
            reversed = false;
            offerItems = null;
            offerCounts = null;
            pendingOffer = true;
            return;
        }
        ActionSender.get().cancelTrade();
    }

    /**
     * Called by runItemTrade when an offered item cannot be located in the inventory. It clears
     * chat state; with autoReconnect on and a chat target present it only closes the menu,
     * otherwise it restarts through Launcher.
     */
    private static void handleDisconnect()
    {
        System.out.println("Disconnected");
        ChatHelper.clearState();
        if (Player.autoReconnect && ChatHelper.chatTarget != null)
        {
            MenuManager.get().close();
            return;
        }
        Launcher.restart();
    }

    /** Handles a trade command sent by a player: "m" followed by quantity/item pairs, or "vth". */
    public final void onTradeCommand(String player, String cmd)
    {
        String parts[] = ChatHelper.splitArgs(cmd);
        // A trade is already queued. The player is told so only while no trade window is open, and
        // the command is ignored either way.
        if (pendingOffer)
        {
            if (!GameState.inTrade)
                ChatHelper.reply(player, "Đang giao dịch!!");
            return;
        }
        // Order form "m q1 item1 q2 item2 ...": pairs are read as (quantity, item name). For
        // example, "m 3 A 1 B" yields (3, A) and (1, B).
        if (parts[0].toLowerCase().equals("m"))
        {
            // Names passing isValidName cannot place orders here; execute routes such partners to
            // runAltTrade instead.
            if (StringValidator.isValidName(player))
            {
                ChatHelper.reply(player, "NV trong danh sách thêm đồ sao có thể mua đồ!");
                return;
            }
            ItemList tradeItems = new ItemList();
            ItemList tradeQtys = new ItemList();
            // Trade slots used so far. A stackable item takes one slot whatever its quantity,
            // while a non-stackable one takes one slot per unit, and the total may not exceed 12.
            int slots = 0;
            // The bound skips a trailing unpaired token. "m 3 A 5" has four parts, so only (3, A)
            // is read.
            for (int i = 1; i < parts.length - 1; i += 2)
            {
                String itemName = parts[i + 1];
                String qtyStr = parts[i];
                TradeItem item = ItemRegistry.findTradeItem(itemName);
                // Each bad pair gets its own reply and is skipped, so one order can produce
                // several messages while still keeping its valid pairs.
                if (item == null || !item.isTradable())
                {
                    ChatHelper.reply(player, "Mình không bán vật phẩm này ạ!!");
                    continue;
                }
                int qty;
                try
                {
                    qty = Integer.parseInt(qtyStr);
                }
                catch (NumberFormatException nfe)
                {
                    ChatHelper.reply(player, "Số lượng lỗi!!");
                    continue;
                }
                // Zero and negative quantities are rejected, just like unparsable ones.
                if (qty <= 0)
                {
                    ChatHelper.reply(player, "Số lượng lỗi!!");
                    continue;
                }
                // An item is taken once an order: a second pair of it would be offered from the
                // slots of the first.
                if (tradeItems.contains(item))
                {
                    ChatHelper.reply(player, "Số lượng lỗi!!");
                    continue;
                }
                // Stock is checked per item against countAvailable at order time. execute later
                // rechecks the actual inventory when it builds the offer.
                if (item.countAvailable() < qty)
                {
                    ChatHelper.reply(player, "Số lượng Item này hiện không đủ đâu bạn!");
                    continue;
                }
                // Example: with 10 slots used, a non-stackable quantity of 3 needs 13 > 12, so the
                // loop ends with break and later pairs are dropped. A stackable of any quantity
                // would have fitted in one slot.
                int cost = item.def.stackable ? 1 : qty;
                if (slots + cost > 12)
                {
                    ChatHelper.reply(player, "Item này chỉ được giao dịch tối đa 12v 1 lần!!");
                    break;
                }
                slots += cost;
                tradeItems.addElement(item);
                tradeQtys.addElement(new Integer(qty));
            }
            // Nothing valid was ordered, so nothing is queued.
            if (tradeItems.size() == 0)
            {
                ChatHelper.reply(player, "Không có giao dịch!");
                return;
            }
            partnerName = player;
            reversed = false;
            offerItems = tradeItems;
            offerCounts = tradeQtys;
            pendingOffer = true;
            return;
        }
        // Queues a trade with no item list. runItemTrade then offers no items, and coinTotal stays
        // 0, so any coin amount passes.
        if (parts[0].toLowerCase().equals("vth"))
        {
            partnerName = player;
            reversed = false;
            offerItems = null;
            offerCounts = null;
            pendingOffer = true;
            return;
        }
        // Any other command is answered with an Announcer message instead of a trade.
        Announcer.sendMessage(player, true);
    }

    /**
     * Anchors the task to the current area, room and position so execute returns there. It also
     * clears any queued trade and the announce timer, and deselects the registry item.
     */
    public final void reset()
    {
        super.reset();
        super.mapId = Navigator.currentArea;
        super.targetIndex = Navigator.currentRoom;
        System.currentTimeMillis();
        savedX = Player.current().posX;
        savedY = Player.current().posY;
        lastAnnounceTime = 0L;
        pendingOffer = false;
        ItemRegistry.selected = -1;
    }

    /**
     * Returns a value from 0 to 98 drawn from rng; cinitclone must have run first.
     */
    private static int randomNumber(int max)
    {
        return rng.nextInt(99);
    }

    /**
     * Sells the queued items to other. It gathers up to 12 inventory slots and a coin price,
     * accepts the trade, offers the slots, then polls the partner's stage and coins before
     * confirming.
     */
    private void runItemTrade(Player other)
    {
        InventorySlot fillSlots[] = new InventorySlot[12];
        int slotIdx = 0;
        int coinTotal = 0;
        // Without a list, with trading disabled or with a tag mismatch, fillSlots stays empty and
        // coinTotal stays 0.
        if (offerItems != null && tradeEnabled && tradeTag.equals(ChatHelper.tradeKeyword))
        {
            ThreadUtil.sleep(500L);
            for (int i = 0; i < offerItems.size(); i++)
            {
                TradeItem item = (TradeItem)offerItems.elementAt(i);
                int qty = ((Integer)offerCounts.elementAt(i)).intValue();
                // offerItem sends qty from the stack. After finishTrade, the inventory is searched
                // for a slot of the same id holding exactly qty, and that slot is offered. If none
                // is found, the routine ends through handleDisconnect.
                if (item.def.stackable)
                {
                    InventorySlot stack = Player.current().findItem(item.def.id);
                    if (stack == null)
                    {
                        handleDisconnect();
                        return;
                    }
                    ActionSender.get().offerItem(stack.index, qty);
                    ChatHelper.finishTrade();
                    Player self = Player.current();
                    int count = qty;
                    short itemId = item.def.id;
                    InventorySlot found = null;
                    for (int j = 0; j < self.inventory.length; j++)
                    {
                        InventorySlot s = self.inventory[j];
                        if (s == null || s.def.id != itemId)
                            continue;
                        if (s.count == count)
                        {
                            found = s;
                            break;
                        }
                    }
                    if (found == null)
                    {
                        handleDisconnect();
                        return;
                    }
                    fillSlots[slotIdx++] = found;
                }
                else
                {
                    Player self = Player.current();
                    int slotsToFill = 0;
                    // Takes the first qty inventory slots holding this item, one unit each.
                    // Running past the end of the inventory first ends through handleDisconnect.
                    // The 12-slot cap in onTradeCommand keeps slotIdx inside fillSlots.
                    for (int k = 0; slotsToFill < qty; k++)
                    {
                        if (k >= self.inventory.length)
                        {
                            handleDisconnect();
                            return;
                        }
                        InventorySlot slot = self.inventory[k];
                        if (slot == null || slot.def.id != item.def.id)
                            continue;
                        fillSlots[slotIdx++] = slot;
                        slotsToFill++;
                    }
                }
                // Price kept in thousandths so the reply can show it as "k". Example: qty 4,
                // coinPrice 5, coinUnit 2 gives 4*5*1000/2 = 10000, shown as 10k. Division
                // truncates per item.
                coinTotal += (qty * item.coinPrice * 1000) / item.coinUnit;
            }
            // Stops a priced order rounding to nothing. For example, qty 1, coinPrice 1, coinUnit
            // 2000 truncates to 0 and is raised to 1.
            if (coinTotal == 0)
                coinTotal = 1;
        }
        cancelled = false;
        // Moves onto the partner's position before accepting their trade.
        Player.current().setPosition(other.posX, other.posY);
        ActionSender.get().acceptTrade(other.id);
        // The partner did not accept: any open trade is unlocked and they are asked to accept.
        if (!ChatHelper.isOfferAccepted())
        {
            if (GameState.inTrade)
            {
                ActionSender.get().unlockTrade();
                ThreadUtil.sleep(1000L);
            }
            ThreadUtil.sleep(500L);
            ChatHelper.reply(partnerName, "Hãy đồng ý giao dịch");
            return;
        }

        // Records our offer in GameState and blanks the offered slots in the local inventory copy
        // before sending them with 0 coins.
        GameState.state().ownCoinsOffered = 0;
        GameState.ourOffer = new InventorySlot[12];
        for (int i = 0; i < 12; i++)
        {
            GameState.ourOffer[i] = fillSlots[i];
            // Only slots whose index lies inside the inventory array are blanked.
            if (fillSlots[i] != null && fillSlots[i].index >= 0 && fillSlots[i].index < Player.current().inventory.length)
            {
                int idx = fillSlots[i].index;
                Player.current().inventory[idx] = null;
            }
        }
        ActionSender.get().offerSlots(0, fillSlots);
        GameState.state().phase = 1;
        // timeout is restarted when stage 1 is reached. phaseStart drives the 1-second delay
        // before the stage-2 branch acts.
        long timeout = System.currentTimeMillis();
        long phaseStart = System.currentTimeMillis();
        do
        {
            // Still at stage 0: gives up on cancel or after 20 s, unlocking any open trade.
            if (GameState.state().stage == 0)
            {
                if (cancelled || System.currentTimeMillis() - timeout >= 20000L)
                {
                    if (GameState.inTrade)
                    {
                        ActionSender.get().unlockTrade();
                        ThreadUtil.sleep(1000L);
                    }
                    ThreadUtil.sleep(500L);
                    ChatHelper.reply(partnerName, "Hãy giao dịch lại");
                    return;
                }
            }
            else if (GameState.state().stage == 1)
            {
                // At stage 1 the timer restarts. The partner's coins must already cover coinTotal,
                // and every partner item must be a registered TradeItem.
                timeout = System.currentTimeMillis();
                if (GameState.state().coinsOffered < coinTotal)
                {
                    if (GameState.inTrade)
                    {
                        ActionSender.get().unlockTrade();
                        ThreadUtil.sleep(1000L);
                    }
                    ThreadUtil.sleep(500L);
                    ChatHelper.reply(partnerName, "Không đủ xu. Bạn cần giao dịch " + coinTotal / 1000 + "k xu nhé");
                    return;
                }
                for (int k = 0; k < GameState.partnerOffer.length; k++)
                {
                    // A partner slot whose item is not in ItemRegistry aborts the trade with a
                    // coins-only reply.
                    if (GameState.partnerOffer[k] == null || ItemRegistry.findTradeItem(GameState.partnerOffer[k].def.id) != null)
                        continue;
                    if (GameState.inTrade)
                    {
                        ActionSender.get().unlockTrade();
                        ThreadUtil.sleep(1000L);
                    }
                    ThreadUtil.sleep(500L);
                    ChatHelper.reply(partnerName, "Chỉ GD xu");
                    return;
                }
                // Holds up to 6 s while the stage stays 1, refreshing phaseStart so the stage-2
                // branch waits at least 1 s after this loop ends.
                while (System.currentTimeMillis() - timeout < 6000L && GameState.state().stage == 1)
                {
                    if (cancelled)
                    {
                        ThreadUtil.sleep(500L);
                        ChatHelper.reply(partnerName, "Hãy giao dịch lại");
                        return;
                    }
                    phaseStart = System.currentTimeMillis();
                    ThreadUtil.sleep(200L);
                }
                // Then waits for stage 2. It gives up on cancel, after 20 s from the stage-1
                // restart, or if the offered coins fall below coinTotal.
                while (GameState.state().stage < 2)
                {
                    if (!cancelled && System.currentTimeMillis() - timeout < 20000L && GameState.state().coinsOffered >= coinTotal)
                    {
                        phaseStart = System.currentTimeMillis();
                        ThreadUtil.sleep(200L);
                        continue;
                    }
                    if (GameState.inTrade)
                    {
                        ActionSender.get().unlockTrade();
                        ThreadUtil.sleep(1000L);
                    }
                    ThreadUtil.sleep(500L);
                    ChatHelper.reply(partnerName, "Hãy giao dịch lại");
                    return;
                }
            }
            else if (GameState.state().stage >= 2 && System.currentTimeMillis() - phaseStart >= 1000L)
            {
                if (GameState.state().coinsOffered < coinTotal)
                {
                    if (GameState.inTrade)
                    {
                        ActionSender.get().unlockTrade();
                        ThreadUtil.sleep(1000L);
                    }
                    ThreadUtil.sleep(500L);
                    ChatHelper.reply(partnerName, "Bạn cần giao dịch " + coinTotal / 1000 + "k xu nhé");
                    return;
                }
                ActionSender.get().confirmTrade();
                GameState.state().phase = 2;
                return;
            }
            ThreadUtil.sleep(200L);
        } while (true);
    }

    /**
     * Buys the partner's items. It waits for stage 1, totals the partner's slots per registered
     * item, checks stock limits and our coins, then offers the computed coin amount with no items
     * and confirms at stage 2.
     */
    private void runCoinTrade(Player master)
    {
        long loopStart;
        long tradeStart;
        InventorySlot allSlots[] = new InventorySlot[12];
        cancelled = false;
        // As host, waits up to 10 s in 1 s steps for the partner to open the trade. It continues
        // even if none opens, leaving the stage-1 loop to time out.
        if (isHost)
        {
            loopStart = System.currentTimeMillis();
            while (!GameState.inTrade && System.currentTimeMillis() - loopStart < 10000L)
            {
                ThreadUtil.sleep(1000L);
            }
        }
        else
        {
            Player.current().setPosition(master.posX, master.posY);
            ActionSender.get().acceptTrade(master.id);
            if (!ChatHelper.isOfferAccepted())
            {
                if (GameState.inTrade)
                {
                    ActionSender.get().unlockTrade();
                    ThreadUtil.sleep(1000L);
                }
                ChatHelper.reply(partnerName, "Hãy đồng ý giao dịch");
                return;
            }
        }
        loopStart = System.currentTimeMillis();
        // Waits up to 20 s for stage 1 before reading partnerOffer.
        while (GameState.state().stage != 1)
        {
            if (cancelled || System.currentTimeMillis() - loopStart >= 20000L)
            {
                if (GameState.inTrade)
                {
                    ActionSender.get().unlockTrade();
                    ThreadUtil.sleep(1000L);
                }
                ChatHelper.reply(partnerName, "Hãy giao dịch lại");
                return;
            }
            ThreadUtil.sleep(200L);
        }
        // Merges partner slots per TradeItem: stackable slots add their count and non-stackable
        // slots add 1. Example: stacks of 5 and 3 of one item give quantity 8.
        ItemList buyableItems = new ItemList();
        ItemList buyQtys = new ItemList();
        for (int i = 0; i < GameState.partnerOffer.length; i++)
        {
            if (GameState.partnerOffer[i] == null)
                continue;
            TradeItem trade = ItemRegistry.findTradeItem(GameState.partnerOffer[i].def.id);
            // Any unregistered or non-buyable item aborts, and the reply names the slot index i.
            if (trade == null || !trade.isBuyable())
            {
                if (GameState.inTrade)
                {
                    ActionSender.get().unlockTrade();
                    ThreadUtil.sleep(1000L);
                }
                ChatHelper.reply(partnerName, "Item " + i + ": bạn đã GD vp mk ko mua");
                return;
            }
            int addQty = GameState.partnerOffer[i].def.stackable ? GameState.partnerOffer[i].count : 1;
            if (buyableItems.contains(trade))
            {
                int idx = buyableItems.indexOf(trade);
                int total = ((Integer)buyQtys.elementAt(idx)).intValue() + addQty;
                buyQtys.setElementAt(new Integer(total), idx);
                continue;
            }
            buyableItems.addElement(trade);
            buyQtys.addElement(new Integer(addQty));
        }
        if (buyableItems.size() == 0)
        {
            if (GameState.inTrade)
            {
                ActionSender.get().unlockTrade();
                ThreadUtil.sleep(1000L);
            }
            ChatHelper.reply(partnerName, "Giao dịch trống");
            return;
        }
        int payAmount = 0;
        for (int i = 0; i < buyableItems.size(); i++)
        {
            TradeItem item = (TradeItem)buyableItems.elementAt(i);
            int qty = ((Integer)buyQtys.elementAt(i)).intValue();
            // Refuses a purchase that would push holdings above maxStock. Example: holding 7 plus
            // 5 offered against maxStock 10 gives 12 > 10, which aborts.
            if (Player.current().countItem(item.def.id) + qty > item.maxStock)
            {
                if (GameState.inTrade)
                {
                    ActionSender.get().unlockTrade();
                    ThreadUtil.sleep(1000L);
                }
                ChatHelper.reply(partnerName, item.def.name + " bạn đá bán quá số mk cần mua");
                return;
            }
            // Per item qty*itemPrice*1000/itemUnit, truncated. Example: 8*2*1000/4 = 4000.
            payAmount += qty * item.itemPrice * 1000 / item.itemUnit;
        }
        if (payAmount > Player.current().coins)
        {
            if (GameState.inTrade)
                ActionSender.get().unlockTrade();
            ChatHelper.reply(partnerName, "Hiện mk ko đủ xu, xin bạn quay lại sau");
            return;
        }
        // Offers payAmount coins with an empty 12-slot item array, and GameState.ourOffer shares
        // that array.
        GameState.state().ownCoinsOffered = 0;
        GameState.ourOffer = allSlots;
        ActionSender.get().offerSlots(payAmount, allSlots);
        GameState.state().phase = 1;
        tradeStart = System.currentTimeMillis();
        // Spends 5 s watching only for cancel, then waits for stage 2 until 20 s after tradeStart.
        while (System.currentTimeMillis() - tradeStart < 5000L)
        {
            if (cancelled)
            {
                ChatHelper.reply(partnerName, "Hãy giao dịch lại");
                return;
            }
            ThreadUtil.sleep(200L);
        }
        while (GameState.state().stage < 2)
        {
            if (cancelled || System.currentTimeMillis() - tradeStart >= 20000L)
            {
                if (GameState.inTrade)
                {
                    ActionSender.get().unlockTrade();
                    ThreadUtil.sleep(1000L);
                }
                ThreadUtil.sleep(500L);
                ChatHelper.reply(partnerName, "Hãy giao dịch lại");
                return;
            }
            ThreadUtil.sleep(200L);
        }
        // Confirms only at exactly stage 2; a later stage leaves the trade unconfirmed here.
        if (GameState.state().stage == 2)
        {
            ActionSender.get().confirmTrade();
            GameState.state().phase = 2;
        }
    }

    /**
     * Used by execute for partners whose name passes isValidName. It offers all the player's coins
     * and no items, rejects unregistered partner items, and confirms after 6 s.
     */
    private void runAltTrade()
    {
        InventorySlot allSlots[] = new InventorySlot[12];
        cancelled = false;
        if (!ChatHelper.isOfferAccepted())
        {
            if (GameState.inTrade)
            {
                ActionSender.get().unlockTrade();
                ThreadUtil.sleep(1000L);
            }
            ThreadUtil.sleep(500L);
            ChatHelper.reply(partnerName, "Hãy đồng ý giao dịch");
            return;
        }
        // ownCoinsOffered records the full coin balance that is about to be offered.
        GameState.state().ownCoinsOffered = Player.current().coins;
        GameState.ourOffer = new InventorySlot[12];
        ActionSender.get().offerSlots(Player.current().coins, allSlots);
        GameState.state().phase = 1;
        long startTime = System.currentTimeMillis();
        // Waits up to 20 s for stage 1 before inspecting the partner's offer.
        while (GameState.state().stage != 1)
        {
            if (cancelled || System.currentTimeMillis() - startTime >= 20000L)
            {
                if (GameState.inTrade)
                {
                    ActionSender.get().unlockTrade();
                    ThreadUtil.sleep(1000L);
                }
                ThreadUtil.sleep(500L);
                ChatHelper.reply(partnerName, "Hãy giao dịch lại");
                return;
            }
            ThreadUtil.sleep(200L);
        }
        startTime = System.currentTimeMillis();
        if (GameState.state().coinsOffered < 0)
        {
            if (GameState.inTrade)
            {
                ActionSender.get().unlockTrade();
                ThreadUtil.sleep(1000L);
            }
            ThreadUtil.sleep(500L);
            ChatHelper.reply(partnerName, "Cần giao dịch " + 0 + "k xu");
            return;
        }
        // Any partner slot holding an unregistered item aborts with a coins-only reply.
        for (int i = 0; i < GameState.partnerOffer.length; i++)
        {
            if (GameState.partnerOffer[i] == null || ItemRegistry.findTradeItem(GameState.partnerOffer[i].def.id) != null)
                continue;
            if (GameState.inTrade)
            {
                ActionSender.get().unlockTrade();
                ThreadUtil.sleep(1000L);
            }
            ThreadUtil.sleep(500L);
            ChatHelper.reply(partnerName, "Chỉ giao dịch xu");
            return;
        }
        // Waits 6 s from reaching stage 1. Unlike the other routines, it confirms before the stage
        // reaches 2 and then waits for stage 2 within 20 s of that point.
        while (System.currentTimeMillis() - startTime < 6000L)
        {
            if (cancelled)
            {
                ThreadUtil.sleep(500L);
                ChatHelper.reply(partnerName, "Hãy giao dịch lại");
                return;
            }
            ThreadUtil.sleep(200L);
        }
        ActionSender.get().confirmTrade();
        GameState.state().phase = 2;
        while (GameState.state().stage < 2)
        {
            if (cancelled || System.currentTimeMillis() - startTime >= 20000L)
            {
                if (GameState.inTrade)
                {
                    ActionSender.get().unlockTrade();
                    ThreadUtil.sleep(1000L);
                }
                ThreadUtil.sleep(500L);
                ChatHelper.reply(partnerName, "Hãy giao dịch lại");
                return;
            }
            ThreadUtil.sleep(200L);
        }
    }

    /**
     * One pass of the task loop; every branch returns, so each step waits for the next call. The
     * order is: no-bag UI step, death, returning to the anchored room, restocking, the pending
     * trade, then idling with announcements.
     */
    public final void execute()
    {
        Player partner;
        // With no bag in a town or home area, UI mode 5 is set twice with pauses and the pass
        // ends.
        if (Player.current().bag == null && (Navigator.isTown(Navigator.currentArea) || Navigator.isHome(Navigator.currentArea)))
        {
            GameState.state();
            GameState.setUiMode(5, 0, 0);
            ThreadUtil.sleep(1000L);
            GameState.state();
            GameState.setUiMode(5, 0, 0);
            ThreadUtil.sleep(2000L);
            return;
        }
        if (Player.current().hp <= 0)
        {
            standStill();
            return;
        }
        // Outside the area and room saved by reset, the task only moves back this pass.
        if (mapId != Navigator.currentArea || targetIndex != Navigator.currentRoom)
        {
            performAction(mapId, targetIndex, -1, -1);
            return;
        }
        if (Player.current().bag != null && (Navigator.isTown(Navigator.currentArea) || Navigator.isHome(Navigator.currentArea)))
        {
            // Takes countAvailable of the first registered item found in the inventory, or 0 when
            // none is there.
            int totalStock = 0;
            for (int i = 0; i < ItemRegistry.items.size(); i++)
            {
                TradeItem item = (TradeItem)ItemRegistry.items.elementAt(i);
                if (Player.current().findItem(item.def.id) == null)
                    continue;
                totalStock = item.countAvailable();
                break;
            }
            // At 12 or fewer, if the bag holds any registered item and no trade is open, dropItem
            // is called on matching bag slots. freeSpace is reread from freeSlots for each item
            // and stops the drops when it reaches zero.
            if (totalStock <= 12)
            {
                boolean hasItems = false;
                if (Player.current().bag != null)
                {
                    for (int i = 0; i < ItemRegistry.items.size(); i++)
                    {
                        TradeItem tradeItem = (TradeItem)ItemRegistry.items.elementAt(i);
                        if (Player.current().findBagItem(tradeItem.def.id) == null)
                            continue;
                        hasItems = true;
                        break;
                    }
                }
                if (hasItems && !GameState.inTrade)
                {
                    GameState.state();
                    GameState.setUiMode(5, 0, 0);
                    for (int i = 0; i < ItemRegistry.items.size(); i++)
                    {
                        TradeItem tradeItem = (TradeItem)ItemRegistry.items.elementAt(i);
                        int freeSpace = Player.current().freeSlots();
                        int dropIdx = 0;
                        while (dropIdx < Player.current().bag.length)
                        {
                            InventorySlot slot = Player.current().bag[dropIdx];
                            if (slot != null && slot.def.id == tradeItem.def.id && freeSpace > 0)
                            {
                                ActionSender.get().dropItem(slot.index);
                                freeSpace--;
                            }
                            dropIdx++;
                        }
                    }
                    ThreadUtil.sleep(250L);
                    return;
                }
            }
        }
        if (pendingOffer)
        {
            partner = null;
            // The partner must be among nearby players, matched by exact name.
            for (int i = 0; i < GameState.nearbyPlayers.size(); i++)
            {
                Player p = (Player)GameState.nearbyPlayers.elementAt(i);
                if (!p.name.equals(partnerName))
                    continue;
                partner = p;
                break;
            }
            // Partner is not nearby: they are told the area and room to come to, and the queued
            // trade is dropped.
            if (partner == null)
            {
                if (partnerName != null)
                    ChatHelper.reply(partnerName, "Đến " + Navigator.areaNames[Navigator.currentArea] + " khu " + Navigator.currentRoom + " để giao dịch nào bạn ơi!!");
                pendingOffer = false;
                return;
            }
            // The same isValidName test that makes onTradeCommand refuse orders sends these
            // partners to runAltTrade. Other partners go by the reversed flag.
            if (StringValidator.isValidName(partnerName) && !partnerName.equals(""))
            {
                runAltTrade();
                pendingOffer = false;
            }
            else
            {
                if (reversed)
                    runCoinTrade(partner);
                else
                    runItemTrade(partner);
                ThreadUtil.sleep(500L);
                pendingOffer = false;
                // Reads element 0 of ItemRegistry.items, so the registry must not be empty. When
                // that first item is stackable, the trade is closed and chat state refreshed.
                TradeItem first = (TradeItem)ItemRegistry.items.elementAt(0);
                if (first.def.stackable)
                {
                    ActionSender.get().closeTrade();
                    ChatHelper.finishTrade();
                    ChatHelper.refresh();
                    ThreadUtil.sleep(200L);
                }
            }
            return;
        }
        else
        {
            // Idle: returns to the saved position, pausing 1 s after the move.
            if (Player.current().posX != savedX || Player.current().posY != savedY)
            {
                Player.current().setPosition(savedX, savedY);
                ThreadUtil.sleep(1000L);
            }
            // An empty message leaves lastAnnounceTime unchanged, so the next pass tries again.
            // Sent messages are wrapped in two random numbers.
            if (System.currentTimeMillis() - lastAnnounceTime >= Announcer.interval)
            {
                String msg = Announcer.nextMessage();
                if (!msg.equals(""))
                {
                    ActionSender.get().sendChat(randomNumber(99) + " " + msg + " " + randomNumber(99));
                    lastAnnounceTime = System.currentTimeMillis();
                }
            }
            return;
        }
    }

    public final String toString()
    {
            return "Bán đồ";
    }

    /**
     * Sets static defaults: the tags, tradeEnabled and rng. clears undoes this, so cinitclone must
     * run again before randomNumber or the tag check in runItemTrade.
     */
    public static void cinitclone()
    {
        tradeTag = new String(new char[] { 'v', 't', 'h' });
        tradeTagFull = new String(new char[] { 'v', 't', 'h', 'a', 't' });
        tradeEnabled = true;
        rng = new Random();
    }

    /**
     * Resets all statics; afterwards randomNumber fails until cinitclone runs.
     */
    public static void clears()
    {
        tradeTag = null;
        tradeTagFull = null;
        tradeEnabled = false;
        cancelled = false;
        rng = null;
    }

    /**
     * At class load, registers the class through Static.regClass and sets the static defaults.
     */
    static 
    {
        Static.regClass(22);
        cinitclone();
    }
}
