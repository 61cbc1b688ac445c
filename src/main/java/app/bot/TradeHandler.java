/*
 * Runs a trading post on top of BotRoutine: chat commands and incoming trade requests queue one
 * pending deal, and each runCycle either refills stock from storage, carries out that deal, or
 * walks back to its post and posts an advert. handleTradeCommand and beginTrade only record the
 * partner and order in instance fields and raise offerPending. runCycle then finds the partner
 * among nearby players and hands off to one of three routines: selling catalog items for coins
 * (executeMixedTrade), buying catalog items for coins (executeItemOnlyTrade), or handing all the
 * bot's coins to a whitelisted partner (executeCoinTrade). All three drive the trade window
 * through GameController and poll the shared GameWorld trade state in short sleeps until the
 * partner locks and confirms, a timeout passes or the static cancelled flag is set. reset records
 * the home map, zone and position that runCycle returns to.
 */
package app.bot;

import java.util.Random;

public final class TradeHandler extends BotRoutine
{


	
    /**
     * Compared with BotConfig.modeCode before executeMixedTrade puts any ordered item into the
     * trade window; set by cinitclone and nulled by clears.
     */
    public static String tradeTypeCode;
    public static String tradeTypeAlias;
    /**
     * Second gate for putting ordered items into a sale; when false, executeMixedTrade still opens
     * the trade but offers nothing, and the coin total stays at zero.
     */
    public static boolean dealEnabled;
    /**
     * Polled by the waiting loops of all three trade routines; each routine clears it on entry, so
     * only a set made during that trade aborts it.
     */
    public static boolean cancelled;
    /**
     * Source for randomValue; created by cinitclone and nulled by clears.
     */
    private static Random random;

    /**
     * Registers the class, then fills the static fields through cinitclone; clears undoes that
     * state.
     */
    static
    {
        Static.regClass(22);
        cinitclone();
    }

    /**
     * Home position captured by reset; runCycle walks back here whenever no deal is pending.
     */
    private int savedX;
    private int savedY;
    /**
     * Set when a deal is queued and cleared by runCycle after the deal has been tried, so one
     * partner is served at a time; while set, handleTradeCommand queues nothing new.
     */
    private boolean offerPending;
    /**
     * Tells executeItemOnlyTrade that beginTrade already accepted the trade, so it waits for the
     * window instead of walking over and requesting one.
     */
    private boolean skipWait;
    /**
     * Selects executeItemOnlyTrade over executeMixedTrade in runCycle for partners that are not
     * whitelisted.
     */
    private boolean itemsOnly;
    private String partnerName;
    /**
     * Parallel lists built by handleTradeCommand: entry j of offeredItems is a ShopItem and entry
     * j of offeredCounts the Integer amount ordered; both null when a deal carries no ordered
     * items.
     */
    private MobList offeredItems;
    private MobList offeredCounts;
    /**
     * Time of the last advert; zero after reset, so the first idle cycle may post at once.
     */
    private long lastChatMillis;

    /**
     * Answers a trade request from name at spotIdx. In buy mode any requester is accepted and
     * queued as an item-only purchase. Otherwise only a whitelisted, non-empty name is accepted
     * and queued as a deal with no ordered items, and anyone else is declined. Accepting only
     * queues the deal for runCycle, which still sends a whitelisted partner to executeCoinTrade
     * whatever itemsOnly says.
     */
    public final void beginTrade(String name, int spotIdx)
    {
        if(ShopCatalog.isBuyMode())
        {
            GameController.getInstance().acceptTrade(spotIdx);
            partnerName = name;
            itemsOnly = true;
            skipWait = true;
            offeredItems = null;
            offeredCounts = null;
            offerPending = true;
            return;
        }
        if(Whitelist.isListed(name) && !name.equals(""))
        {
            GameController.getInstance().acceptTrade(spotIdx);
            partnerName = name;
            itemsOnly = false;
            offeredItems = null;
            offeredCounts = null;
            offerPending = true;
            return;
        } else
        {
            GameController.getInstance().declineTrade();
            return;
        }
    }

    /**
     * Called when an expected inventory entry cannot be found mid-sale; closes the connection,
     * then reconnects with the saved login when auto-reconnect is on and login info exists, or
     * restarts the launcher otherwise.
     */
    private static void handleDisconnect()
    {
        System.out.println("Disconnected");
        BotConfig.closeConnection();
        if(Player.autoReconnect && BotConfig.loginInfo != null)
        {
            Reconnector.getInstance().reconnect();
            return;
        } else
        {
            bot.main.Launcher.restart();
            return;
        }
    }

    /**
     * Parses a whispered command from userId. Only while no deal is pending does it queue
     * anything: "m" places a purchase order, "vth" queues a deal with no items, and any other text
     * goes to ChatManager. While a deal is pending it only tells the sender the bot is busy, and
     * only when no trade window is open.
     */
    public final void handleTradeCommand(String userId, String msg)
    {
        String args[] = BotConfig.splitArgs(msg);
        if(!offerPending)
        {
            // An empty message yields no arguments, so the command becomes the empty string and
            // falls through to ChatManager.
            String command = args.length > 0 ? args[0].toLowerCase() : "";
            if(!command.equals("m"))
            {
                if(command.equals("vth"))
                {
                    partnerName = userId;
                    itemsOnly = false;
                    offeredItems = null;
                    offeredCounts = null;
                    offerPending = true;
                    return;
                }
                ChatManager.handleMessage(userId, true);
                return;
            }
            // Whitelisted names are refused an order here; their deals come through beginTrade and
            // end in executeCoinTrade.
            if(Whitelist.isListed(userId))
            {
                BotConfig.whisper(userId, "NV trong danh s\u00e1ch th\u00eam \u0111\u1ed3 sao c\u00f3 th\u1ec3 mua \u0111\u1ed3!");
                return;
            }
            MobList tempItems = new MobList();
            MobList tempCounts = new MobList();
            // Trade slots already claimed by accepted pairs, capped at 12 to match the 12-entry
            // offer arrays used by executeMixedTrade.
            int reservedSlots = 0;
            int argEnd = args.length - 1;
            // Arguments after the command come in count-then-name pairs. For "m 3 sword 2 potion"
            // args has five entries, argEnd is 4, and the loop reads (3, sword) at j=1 and (2,
            // potion) at j=3; j=5 stops it. A last argument without a partner is ignored.
            for(int j = 1; j + 1 <= argEnd; j += 2)
            {
            	   String itemName = args[j + 1];
                   String countStr = args[j];
                   ShopItem bgItem;
                // Names outside the catalog, or catalog items not marked for sale, are reported
                // and skipped; later pairs are still read.
                if((bgItem = ShopCatalog.findByName(itemName)) != null && bgItem.canSell())
                {
                    int qty;
                    try
                    {
                        // A count that does not parse, or is zero or negative, skips only this
                        // pair.
                        qty = Integer.parseInt(countStr);
                    }
                    catch(NumberFormatException nfe)
                    {
                        BotConfig.whisper(userId, "S\u1ed1 l\u01b0\u1ee3ng l\u1ed7i!!");
                        continue;
                    }
                    if(qty <= 0)
                    {
                        BotConfig.whisper(userId, "S\u1ed1 l\u01b0\u1ee3ng l\u1ed7i!!");
                        continue;
                    }
                    // An item is taken once an order: a second pair of it would be offered from
                    // the slots of the first.
                    if(tempItems.contains(bgItem))
                    {
                        BotConfig.whisper(userId, "S\u1ed1 l\u01b0\u1ee3ng l\u1ed7i!!");
                        continue;
                    }
                    // Stock is checked per item against the amount ordered for it alone.
                    if(bgItem.stockCount() < qty)
                    {
                        BotConfig.whisper(userId, "S\u1ed1 l\u01b0\u1ee3ng Item n\u00e0y hi\u1ec7n kh\u00f4ng \u0111\u1ee7 \u0111\u00e2u b\u1ea1n!");
                        continue;
                    }
                    // A stackable item takes one trade slot, otherwise one slot per piece
                    int slotCost = bgItem.template.stackable ? 1 : qty;
                    // Unlike the checks above, running out of slots ends the whole loop, dropping
                    // later pairs. Example: 5 pieces of a non-stackable item reserve 5 slots; a
                    // following order of 8 pieces of another would need 13 > 12, so only the first
                    // is kept.
                    if(reservedSlots + slotCost > 12)
                    {
                        BotConfig.whisper(userId, "Item n\u00e0y ch\u1ec9 \u0111\u01b0\u1ee3c giao d\u1ecbch t\u1ed1i \u0111a 12v 1 l\u1ea7n!!");
                        break;
                    }
                    reservedSlots += slotCost;
                    tempItems.addElement(bgItem);
                    tempCounts.addElement(new Integer(qty));
                } else
                {
                    BotConfig.whisper(userId, "M\u00ecnh kh\u00f4ng b\u00e1n v\u1eadt ph\u1ea9n n\u00e0y \u1ea1!!");
                }
            }

            // If every pair was rejected nothing is queued.
            if(tempItems.size() == 0)
            {
                BotConfig.whisper(userId, "Kh\u00f4ng c\u00f3 giao d\u1ecbch!");
                return;
            }
            // The order is only stored; runCycle picks it up and, with itemsOnly false, runs
            // executeMixedTrade.
            partnerName = userId;
            itemsOnly = false;
            offeredItems = tempItems;
            offeredCounts = tempCounts;
            offerPending = true;
            return;
        }
        // A pending deal with an open window gets no reply.
        if(!GameWorld.tradeOpen)
        {
            BotConfig.whisper(userId, "\u0110ang giao d\u1ecbch!!");
            return;
        }
    }

    /**
     * Marks the current map and zone as home for runCycle, saves the current position for idle
     * walking back, clears any pending deal and the catalog selection, and zeroes the advert
     * timer.
     */
    public final void reset()
    {
        super.reset();
        super.mapId = KeyInput.mapId;
        super.spotIndex = KeyInput.zone;
        System.currentTimeMillis();
        savedX = Player.getLocal().x;
        savedY = Player.getLocal().y;
        lastChatMillis = 0L;
        offerPending = false;
        ShopCatalog.selection = -1;
    }

    /**
     * Ignores limit and returns a value from 0 to 98.
     */
    private static int randomValue(int limit)
    {
        return random.nextInt(99);
    }

    /**
     * Sells the ordered items to partner for coins. It first gathers the inventory entries to hand
     * over and totals their price, then walks to the partner, requests the trade, offers the items
     * with no coins and waits. Once the partner locks an offer it checks their coins and that they
     * offer only catalog items, then confirms after the partner does. Each abort cancels an open
     * window and whispers the partner; a missing inventory entry during gathering ends in
     * handleDisconnect.
     */
    private void executeMixedTrade(Player partner)
    {
        int goldTotal = 0;
        InventoryItem offeredSlots[] = new InventoryItem[12];
        int nextSlot = 0;
        // Offered items are only put into the trade when the mode code matches
        if(offeredItems != null && dealEnabled && tradeTypeCode.equals(BotConfig.modeCode))
        {
            Timing.sleep(500L);
            for(int j = 0; j < offeredItems.size(); j++)
            {
                ShopItem item = (ShopItem)offeredItems.elementAt(j);
                int qty = ((Integer)offeredCounts.elementAt(j)).intValue();
                if(item.template.stackable)
                {
                    InventoryItem invItem = Player.getLocal().findInventoryItem(item.template.id);
                    if(invItem == null)
                    {
                        handleDisconnect();
                        return;
                    }
                    // Split off the requested amount, then look up the new stack
                    GameController.getInstance().splitStack(invItem.slot, qty);
                    // After the inventory updates, the first stack of this id holding exactly qty
                    // is taken, whichever stack the split produced.
                    BotConfig.waitInventory();
                    Player player = Player.getLocal();
                    int targetCount = qty;
                    short tid = item.template.id;
                    InventoryItem found = null;
                    for(int k = 0; k < player.inventory.length; k++)
                    {
                        InventoryItem invItem2 = player.inventory[k];
                        if(invItem2 != null && invItem2.template.id == tid && invItem2.quantity == targetCount)
                        {
                            found = invItem2;
                            break;
                        }
                    }

                    // No stack of exactly qty means the split did not show up, and the sale ends
                    // in handleDisconnect.
                    if(found == null)
                    {
                        handleDisconnect();
                        return;
                    }
                    offeredSlots[nextSlot++] = found;
                } else
                {
                    // Each piece is its own inventory entry, so qty distinct entries of this id
                    // are collected; searchIdx moves past each one found, so no slot is taken
                    // twice for this item. Fewer than qty entries ends in handleDisconnect.
                    Player player = Player.getLocal();
                    int found = 0;
                    int searchIdx = 0;
                    do
                    {
                        if(found >= qty)
                        {
                            break;
                        }
                        boolean foundSlot = false;
                        for(int k = searchIdx; k < player.inventory.length; k++)
                        {
                            InventoryItem invItem = player.inventory[k];
                            if(invItem != null && invItem.template.id == item.template.id)
                            {
                                // handleTradeCommand's 12-slot limit keeps nextSlot within this
                                // 12-entry array.
                                offeredSlots[nextSlot++] = invItem;
                                searchIdx = k + 1;
                                found++;
                                foundSlot = true;
                                break;
                            }
                        }

                        if(!foundSlot)
                        {
                            handleDisconnect();
                            return;
                        }
                    } while(true);
                }
                // Price per item is qty * sellPrice * 1000 / sellUnit, divided last so truncation
                // happens once per item. With qty 3, sellPrice 5 and sellUnit 2 this gives 15000 /
                // 2 = 7500 coins, shown to the partner as 7k.
                goldTotal += (qty * item.sellPrice * 1000) / item.sellUnit;
            }

            // A zero total is raised to 1, so the partner must still put in at least one coin.
            if(goldTotal == 0)
            {
                goldTotal = 1;
            }
        }
        // Cleared before the request so a cancel left from an earlier trade cannot end this one.
        cancelled = false;
        Player.getLocal().moveTo(partner.x, partner.y);
        GameController.getInstance().requestTrade(partner.id);
        if(!BotConfig.waitTradeAccept())
        {
            if(GameWorld.tradeOpen)
            {
                GameController.getInstance().cancelTrade();
                Timing.sleep(1000L);
            }
            Timing.sleep(500L);
            BotConfig.whisper(partnerName, "H\u00e3y \u0111\u1ed3ng \u00fd giao d\u1ecbch");
            return;
        }
        // Publishes the bot's side to GameWorld and blanks the handed-over entries in the local
        // inventory array, so lookups during the trade no longer find them.
        GameWorld.getInstance().myCoins = 0;
        GameWorld.myOffer = new InventoryItem[12];
        for(int j = 0; j < 12; j++)
        {
            GameWorld.myOffer[j] = offeredSlots[j];
            if(offeredSlots[j] != null && offeredSlots[j].slot >= 0 && offeredSlots[j].slot < Player.getLocal().inventory.length)
            {
                int slot = offeredSlots[j].slot;
                Player.getLocal().inventory[slot] = null;
            }
        }

        GameController.getInstance().offer(0, offeredSlots);
        GameWorld.getInstance().myState = 1;
        // acceptTime starts the current 20-second window and is pushed forward each time the
        // partner is seen locked; lastConfirm holds the time of the last poll inside the inner
        // loops.
        long acceptTime = System.currentTimeMillis();
        long lastConfirm = System.currentTimeMillis();
        do
        {
            // Partner has not locked an offer yet: give up after 20 seconds or on cancel.
            if(GameWorld.getInstance().partnerState == 0)
            {
                if(cancelled || System.currentTimeMillis() - acceptTime >= 20000L)
                {
                    if(GameWorld.tradeOpen)
                    {
                        GameController.getInstance().cancelTrade();
                        Timing.sleep(1000L);
                    }
                    Timing.sleep(500L);
                    BotConfig.whisper(partnerName, "H\u00e3y giao d\u1ecbch l\u1ea1i");
                    return;
                }
            } else
            if(GameWorld.getInstance().partnerState == 1)
            {
                // Partner has locked an offer: its coins and items are checked before waiting for
                // confirmation.
                acceptTime = System.currentTimeMillis();
                if(GameWorld.getInstance().partnerCoins < goldTotal)
                {
                    if(GameWorld.tradeOpen)
                    {
                        GameController.getInstance().cancelTrade();
                        Timing.sleep(1000L);
                    }
                    Timing.sleep(500L);
                    BotConfig.whisper(partnerName, (new StringBuffer()).append("Kh\u00f4ng \u0111\u1ee7 xu. B\u1ea1n c\u1ea7n giao d\u1ecbch ").append(goldTotal / 1000).append("k xu nh\u00e9").toString());
                    return;
                }
                // Catalog items in the partner's offer are tolerated; any other item aborts.
                for(int k = 0; k < GameWorld.partnerOffer.length; k++)
                {
                    if(GameWorld.partnerOffer[k] == null || ShopCatalog.findById(GameWorld.partnerOffer[k].template.id) != null)
                    {
                        continue;
                    }
                    if(GameWorld.tradeOpen)
                    {
                        GameController.getInstance().cancelTrade();
                        Timing.sleep(1000L);
                    }
                    Timing.sleep(500L);
                    BotConfig.whisper(partnerName, "Ch\u1ec9 GD xu");
                    return;
                }

                // Holds for up to 6 seconds while the partner stays locked; if they unlock, the
                // hold ends early.
                do
                {
                    if(System.currentTimeMillis() - acceptTime >= 6000L || GameWorld.getInstance().partnerState != 1)
                    {
                        break;
                    }
                    if(cancelled)
                    {
                        Timing.sleep(500L);
                        BotConfig.whisper(partnerName, "H\u00e3y giao d\u1ecbch l\u1ea1i");
                        return;
                    }
                    lastConfirm = System.currentTimeMillis();
                    Timing.sleep(200L);
                } while(true);
                // Then waits for the partner to confirm, still within 20 seconds of the lock,
                // aborting if their coins drop below the total.
                do
                {
                    if(GameWorld.getInstance().partnerState >= 2)
                    {
                        break;
                    }
                    if(cancelled || System.currentTimeMillis() - acceptTime >= 20000L || GameWorld.getInstance().partnerCoins < goldTotal)
                    {
                        if(GameWorld.tradeOpen)
                        {
                            GameController.getInstance().cancelTrade();
                            Timing.sleep(1000L);
                        }
                        Timing.sleep(500L);
                        BotConfig.whisper(partnerName, "H\u00e3y giao d\u1ecbch l\u1ea1i");
                        return;
                    }
                    lastConfirm = System.currentTimeMillis();
                    Timing.sleep(200L);
                } while(true);
            } else
            if(GameWorld.getInstance().partnerState >= 2 && System.currentTimeMillis() - lastConfirm >= 1000L)
            {
                // Reached at least a second after the last inner-loop poll, with the coins
                // rechecked before confirming. If the partner jumps to state 2 straight from 0,
                // lastConfirm still holds the start time, so the second counts from when the offer
                // was placed.
                if(GameWorld.getInstance().partnerCoins >= goldTotal)
                {
                    GameController.getInstance().confirmTrade();
                    GameWorld.getInstance().myState = 2;
                    return;
                }
                if(GameWorld.tradeOpen)
                {
                    GameController.getInstance().cancelTrade();
                    Timing.sleep(1000L);
                }
                Timing.sleep(500L);
                BotConfig.whisper(partnerName, (new StringBuffer()).append("B\u1ea1n c\u1ea7n giao d\u1ecbch ").append(goldTotal / 1000).append("k xu nh\u00e9").toString());
                return;
            }
            Timing.sleep(200L);
        } while(true);
    }

    /**
     * Buys the partner's catalog items with the bot's coins. After the window opens it waits for
     * the partner to lock, sums every offered item per catalog entry, and rejects anything outside
     * the catalog or not for purchase, over the item's maxBuy, or costing more than the bot holds.
     * It then offers the price with no items and confirms once the partner confirms.
     */
    private void executeItemOnlyTrade(Player partner)
    {
        InventoryItem offeredSlots[] = new InventoryItem[12];
        cancelled = false;
        // beginTrade already accepted, so only the window is awaited, polled once a second.
        if(skipWait)
        {
            // Wait up to 10 seconds for the trade window to open
            long start = System.currentTimeMillis();
            do
            {
                if(GameWorld.tradeOpen)
                {
                    break;
                }
                // After 10 seconds it moves on even without an open window; the 20-second wait for
                // the partner's lock below still applies.
                if(System.currentTimeMillis() - start >= 10000L)
                {
                    break;
                }
                Timing.sleep(1000L);
            } while(true);
        } else
        {
            Player.getLocal().moveTo(partner.x, partner.y);
            GameController.getInstance().requestTrade(partner.id);
            if(!BotConfig.waitTradeAccept())
            {
                if(GameWorld.tradeOpen)
                {
                    GameController.getInstance().cancelTrade();
                    Timing.sleep(1000L);
                }
                BotConfig.whisper(partnerName, "H\u00e3y \u0111\u1ed3ng \u00fd giao d\u1ecbch");
                return;
            }
        }
        long opTime = System.currentTimeMillis();
        do
        {
            if(GameWorld.getInstance().partnerState == 1)
            {
                break;
            }
            if(cancelled || System.currentTimeMillis() - opTime >= 20000L)
            {
                if(GameWorld.tradeOpen)
                {
                    GameController.getInstance().cancelTrade();
                    Timing.sleep(1000L);
                }
                BotConfig.whisper(partnerName, "H\u00e3y giao d\u1ecbch l\u1ea1i");
                return;
            }
            Timing.sleep(200L);
        } while(true);
        MobList items = new MobList();
        MobList counts = new MobList();
        for(int i = 0; i < GameWorld.partnerOffer.length; i++)
        {
            if(GameWorld.partnerOffer[i] == null)
            {
                continue;
            }
            ShopItem itemInfo;
            if((itemInfo = ShopCatalog.findById(GameWorld.partnerOffer[i].template.id)) == null || !itemInfo.canBuy())
            {
                if(GameWorld.tradeOpen)
                {
                    GameController.getInstance().cancelTrade();
                    Timing.sleep(1000L);
                }
                BotConfig.whisper(partnerName, (new StringBuffer()).append("Item ").append(i).append(": b\u1ea1n \u0111\u00e3 GD vp mk ko mua").toString());
                return;
            }
            // Stackable entries count by their quantity, others count 1, and entries of the same
            // catalog item are summed. Example: stacks of 4 and 6 of one item give a count of 10.
            int qty = GameWorld.partnerOffer[i].template.stackable ? GameWorld.partnerOffer[i].quantity : 1;
            if(items.contains(itemInfo))
            {
                int idx = items.indexOf(itemInfo);
                int count = ((Integer)counts.elementAt(idx)).intValue() + qty;
                counts.setElementAt(new Integer(count), idx);
            } else
            {
                items.addElement(itemInfo);
                counts.addElement(new Integer(qty));
            }
        }

        if(items.size() == 0)
        {
            if(GameWorld.tradeOpen)
            {
                GameController.getInstance().cancelTrade();
                Timing.sleep(1000L);
            }
            BotConfig.whisper(partnerName, "Giao d\u1ecbch tr\u1ed1ng");
            return;
        }
        int goldTotal = 0;
        for(int j = 0; j < items.size(); j++)
        {
            ShopItem item = (ShopItem)items.elementAt(j);
            int qty = ((Integer)counts.elementAt(j)).intValue();
            // Example: with maxBuy 10 and 7 already held, an offer of 4 makes 11 and is refused.
            if(Player.getLocal().countItem(item.template.id) + qty > item.maxBuy)
            {
                if(GameWorld.tradeOpen)
                {
                    GameController.getInstance().cancelTrade();
                    Timing.sleep(1000L);
                }
                BotConfig.whisper(partnerName, (new StringBuffer()).append(item.template.name).append(" b\u1ea1n \u0111\u00e1 b\u00e1n qu\u00e1 s\u1ed1 mk c\u1ea7n mua").toString());
                return;
            }
            // Same price formula as the sale side, using buyPrice and buyUnit.
            goldTotal += (qty * item.buyPrice * 1000) / item.buyUnit;
        }

        // Refuses when the total exceeds the coins the bot holds.
        if(goldTotal > Player.getLocal().coins)
        {
            if(GameWorld.tradeOpen)
            {
                GameController.getInstance().cancelTrade();
            }
            BotConfig.whisper(partnerName, "Hi\u1ec7n mk ko \u0111\u1ee7 xu, xin b\u1ea1n quay l\u1ea1i sau");
            return;
        }
        GameWorld.getInstance().myCoins = 0;
        GameWorld.myOffer = offeredSlots;
        GameController.getInstance().offer(goldTotal, offeredSlots);
        GameWorld.getInstance().myState = 1;
        // waitStart opens both waits: a fixed 5 seconds in which only a cancel aborts, then
        // waiting for the partner's confirmation until 20 seconds after waitStart.
        long waitStart = System.currentTimeMillis();
        do
        {
            if(System.currentTimeMillis() - waitStart >= 5000L)
            {
                break;
            }
            if(cancelled)
            {
                BotConfig.whisper(partnerName, "H\u00e3y giao d\u1ecbch l\u1ea1i");
                return;
            }
            Timing.sleep(200L);
        } while(true);
        do
        {
            if(GameWorld.getInstance().partnerState >= 2)
            {
                break;
            }
            if(cancelled || System.currentTimeMillis() - waitStart >= 20000L)
            {
                if(GameWorld.tradeOpen)
                {
                    GameController.getInstance().cancelTrade();
                    Timing.sleep(1000L);
                }
                Timing.sleep(500L);
                BotConfig.whisper(partnerName, "H\u00e3y giao d\u1ecbch l\u1ea1i");
                return;
            }
            Timing.sleep(200L);
        } while(true);
        // Confirms only at exactly state 2; a higher state ends the routine without confirming.
        if(GameWorld.getInstance().partnerState == 2)
        {
            GameController.getInstance().confirmTrade();
            GameWorld.getInstance().myState = 2;
        }
    }

    /**
     * Hands all of the bot's coins to a whitelisted partner. It neither walks nor requests a trade
     * but waits for the window through BotConfig.waitTradeAccept, offers every coin and no items,
     * waits for the partner to lock, rejects non-catalog items, and confirms its own side after 6
     * seconds, before the partner does.
     */
    private void executeCoinTrade()
    {
        InventoryItem offeredItems[] = new InventoryItem[12];
        cancelled = false;
        if(!BotConfig.waitTradeAccept())
        {
            if(GameWorld.tradeOpen)
            {
                GameController.getInstance().cancelTrade();
                Timing.sleep(1000L);
            }
            Timing.sleep(500L);
            BotConfig.whisper(partnerName, "H\u00e3y \u0111\u1ed3ng \u00fd giao d\u1ecbch");
            return;
        }
        // Offers all of the bot's coins
        GameWorld.getInstance().myCoins = Player.getLocal().coins;
        GameWorld.myOffer = new InventoryItem[12];
        GameController.getInstance().offer(Player.getLocal().coins, offeredItems);
        GameWorld.getInstance().myState = 1;
        long acceptTime = System.currentTimeMillis();
        do
        {
            if(GameWorld.getInstance().partnerState == 1)
            {
                break;
            }
            if(cancelled || System.currentTimeMillis() - acceptTime >= 20000L)
            {
                if(GameWorld.tradeOpen)
                {
                    GameController.getInstance().cancelTrade();
                    Timing.sleep(1000L);
                }
                Timing.sleep(500L);
                BotConfig.whisper(partnerName, "H\u00e3y giao d\u1ecbch l\u1ea1i");
                return;
            }
            Timing.sleep(200L);
        } while(true);
        long waitStart = System.currentTimeMillis();
        // Any non-negative coin amount from the partner passes; only a negative value aborts.
        if(GameWorld.getInstance().partnerCoins < 0)
        {
            if(GameWorld.tradeOpen)
            {
                GameController.getInstance().cancelTrade();
                Timing.sleep(1000L);
            }
            Timing.sleep(500L);
            BotConfig.whisper(partnerName, (new StringBuffer()).append("C\u1ea7n giao d\u1ecbch ").append(0).append("k xu").toString());
            return;
        }
        // Catalog items from the partner are allowed; anything else aborts.
        for(int i = 0; i < GameWorld.partnerOffer.length; i++)
        {
            if(GameWorld.partnerOffer[i] != null && ShopCatalog.findById(GameWorld.partnerOffer[i].template.id) == null)
            {
                if(GameWorld.tradeOpen)
                {
                    GameController.getInstance().cancelTrade();
                    Timing.sleep(1000L);
                }
                Timing.sleep(500L);
                BotConfig.whisper(partnerName, "Ch\u1ec9 giao d\u1ecbch xu");
                return;
            }
        }

        do
        {
            if(System.currentTimeMillis() - waitStart >= 6000L)
            {
                break;
            }
            if(cancelled)
            {
                Timing.sleep(500L);
                BotConfig.whisper(partnerName, "H\u00e3y giao d\u1ecbch l\u1ea1i");
                return;
            }
            Timing.sleep(200L);
        } while(true);
        // Confirms first, then waits for the partner to confirm within 20 seconds of waitStart; a
        // timeout or cancel then cancels the window.
        GameController.getInstance().confirmTrade();
        GameWorld.getInstance().myState = 2;
        do
        {
            if(GameWorld.getInstance().partnerState >= 2)
            {
                break;
            }
            if(cancelled || System.currentTimeMillis() - waitStart >= 20000L)
            {
                if(GameWorld.tradeOpen)
                {
                    GameController.getInstance().cancelTrade();
                    Timing.sleep(1000L);
                }
                Timing.sleep(500L);
                BotConfig.whisper(partnerName, "H\u00e3y giao d\u1ecbch l\u1ea1i");
                return;
            }
            Timing.sleep(200L);
        } while(true);
    }

    /**
     * One step of the routine, ending after the first branch that acts: set up storage in a town
     * or village, recover when dead, travel back to the home map and zone, refill stock from
     * storage, run a pending deal, or idle at the home spot with adverts. Each early return leaves
     * the remaining work to the next call.
     */
    public final void runCycle()
    {
        // Storage not yet known in a town or village map: sends the same command twice with waits,
        // and the next cycle checks again.
        if(Player.getLocal().storage == null && (KeyInput.isTownMap(KeyInput.mapId) || KeyInput.isVillageMap(KeyInput.mapId)))
        {
            GameWorld.getInstance();
            GameWorld.sendCommand(5, 0, 0);
            Timing.sleep(1000L);
            GameWorld.getInstance();
            GameWorld.sendCommand(5, 0, 0);
            Timing.sleep(2000L);
            return;
        }
        if(Player.getLocal().hp <= 0)
        {
            checkRecall();
            return;
        }
        // Off the home map or zone recorded by reset: travel back before anything else.
        if(super.mapId != KeyInput.mapId || super.spotIndex != KeyInput.zone)
        {
            runStep(super.mapId, super.spotIndex, -1, -1);
            return;
        }
        if(Player.getLocal().storage != null && (KeyInput.isTownMap(KeyInput.mapId) || KeyInput.isVillageMap(KeyInput.mapId)))
        {
            // Stock of the first catalog item found in the inventory
            int invCount = 0;
            for(int i = 0; i < ShopCatalog.items.size(); i++)
            {
                ShopItem bgItem = (ShopItem)ShopCatalog.items.elementAt(i);
                if(Player.getLocal().findInventoryItem(bgItem.template.id) != null)
                {
                    invCount = bgItem.stockCount();
                    break;
                }
            }

            // Refill only while that stock is 12 or less; 0, when no catalog item is carried, also
            // qualifies.
            if(invCount <= 12)
            {
                boolean hasReserved = false;
                if(Player.getLocal().storage != null)
                {
                    for(int i = 0; i < ShopCatalog.items.size(); i++)
                    {
                        ShopItem bgItem = (ShopItem)ShopCatalog.items.elementAt(i);
                        if(Player.getLocal().findStorageItem(bgItem.template.id) != null)
                        {
                            hasReserved = true;
                            break;
                        }
                    }
                }
                // Not during an open trade, so storage moves never overlap a deal.
                if(hasReserved && !GameWorld.tradeOpen)
                {
                    // Refill the inventory from storage
                    GameWorld.getInstance();
                    GameWorld.sendCommand(5, 0, 0);
                    for(int category = 0; category < ShopCatalog.items.size(); category++)
                    {
                        ShopItem bgItem = (ShopItem)ShopCatalog.items.elementAt(category);
                        // remaining is read afresh for each catalog item and limits how many
                        // storage entries of it are requested this cycle.
                        int remaining = Player.getLocal().freeSlots();
                        int slotIdx = 0;
                        do
                        {
                            if(slotIdx >= Player.getLocal().storage.length)
                            {
                                break;
                            }
                            InventoryItem invItem = Player.getLocal().storage[slotIdx];
                            if(invItem != null && invItem.template.id == bgItem.template.id && remaining > 0)
                            {
                                GameController.getInstance().takeFromStorage(invItem.slot);
                                remaining--;
                            }
                            slotIdx++;
                        } while(true);
                    }

                    Timing.sleep(250L);
                    return;
                }
            }
        }
        // A deal runs only once the partner is found among GameWorld.players by exact name.
        if(offerPending)
        {
            String target = partnerName;
            Player foundAt = null;
            for(int k = 0; k < GameWorld.players.size(); k++)
            {
                Player candidate = (Player)GameWorld.players.elementAt(k);
                if(candidate.name.equals(target))
                {
                    foundAt = candidate;
                    break;
                }
            }

            // Partner is not here: whisper the map and zone to come to and drop the deal, so they
            // must order again.
            if(foundAt == null)
            {
                if(partnerName != null)
                {
                    BotConfig.whisper(partnerName, (new StringBuffer()).append("\u0110\u1ebfn ").append(KeyInput.mapNames[KeyInput.mapId]).append(" khu ").append(KeyInput.zone).append(" \u0111\u1ec3 giao d\u1ecbch n\u00e0o b\u1ea1n \u01a1i!!").toString());
                }
                offerPending = false;
                return;
            }
            // Whitelisted partners always get executeCoinTrade, whatever itemsOnly says.
            if(Whitelist.isListed(partnerName) && !partnerName.equals(""))
            {
                executeCoinTrade();
                offerPending = false;
                return;
            }
            if(itemsOnly)
            {
                executeItemOnlyTrade(foundAt);
            } else
            {
                executeMixedTrade(foundAt);
            }
            // offerPending is cleared whatever the trade outcome.
            Timing.sleep(500L);
            offerPending = false;
            // Catalog entry 0 decides whether to sort: after dealing stackable goods the inventory
            // is sorted and refreshed. The catalog needs at least one entry here.
            ShopItem firstItem = (ShopItem)ShopCatalog.items.elementAt(0);
            if(firstItem.template.stackable)
            {
                GameController.getInstance().sortInventory();
                BotConfig.waitInventory();
                BotConfig.refreshInventory();
                Timing.sleep(200L);
                return;
            }
        } else
        {
            // Idle: return to the saved spot first if the bot has moved.
            if(Player.getLocal().x != savedX || Player.getLocal().y != savedY)
            {
                Player.getLocal().moveTo(savedX, savedY);
                Timing.sleep(1000L);
            }
            String spam;
            // Posts an advert when adInterval has passed since the last one and ChatManager
            // returns non-empty text; the text is wrapped in two numbers from randomValue.
            if(System.currentTimeMillis() - lastChatMillis >= ChatManager.adInterval && !(spam = ChatManager.nextAd()).equals(""))
            {
                GameController.getInstance().chat((new StringBuffer()).append(randomValue(99)).append(" ").append(spam).append(" ").append(randomValue(99)).toString());
                lastChatMillis = System.currentTimeMillis();
                return;
            }
        }
    }

    /**
     * Label of this routine.
     */
    public final String toString()
    {
        return "B\u00e1n \u0111\u1ed3";
    }

    /**
     * Sets the static defaults: the mode code checked in executeMixedTrade, its alias, deals
     * enabled, and a new Random for randomValue.
     */
    public static void cinitclone()
    {
        tradeTypeCode = new String(new char[] {
            'v', 't', 'h'
        });
        tradeTypeAlias = new String(new char[] {
            'v', 't', 'h', 'a', 't'
        });
        dealEnabled = true;
        random = new Random();
    }

    /**
     * Resets all static state to null or false; randomValue needs cinitclone again after this.
     */
    public static void clears()
    {
        tradeTypeCode = null;
        tradeTypeAlias = null;
        dealEnabled = false;
        cancelled = false;
        random = null;
    }
}
