/*
 * Runs a game-client trading bot that sells ordered items for coins, buys items from players, or
 * pays out coins, driven by chat commands and a periodic tick. handleCommand and startTrade only
 * record a request (partner name, mode and, for orders, parallel item and count lists) and set
 * pending. When the bot stands on its saved map and zone, onTick finds the partner and runs one of
 * three blocking trade routines, then clears pending. Each routine polls GameWorld.tradeState()
 * every 200 ms against 20-second limits and the static cancelled flag, usually closing the window
 * and replying on failure. Between trades onTick restocks from storage, returns to the saved
 * position and posts announcements.
 */
package app.trade;

import app.trade.main.Launcher;
import java.util.Random;

/**
 * Extends AutoBot, which supplies reset, checkRevive, performAction and the mapIndex and
 * targetZone fields that fix where this bot trades.
 */
public final class TradeSession extends AutoBot {
   /**
    * Position recorded by reset; onTick walks back here whenever the player has moved and no trade
    * is pending.
    */
   private int savedX;
   private int savedY;
   /**
    * Compared with BotConfig.activeMode in executeListedTrade; ordered items go into the window
    * only when they match and sellEnabled is set, otherwise the offer carries no items and the
    * price stays 0.
    */
   public static String vthTag;
   public static String altTag;
   public static boolean sellEnabled;
   /**
    * Set when a request is queued and cleared by reset or once onTick has handled it; while set,
    * handleCommand accepts no new command.
    */
   private boolean pending;
   /**
    * Set to true in startTrade's first branch; makes executeDirectTrade wait for the window opened
    * by that request instead of walking over and inviting.
    */
   private boolean waitReady;
   /**
    * Chooses executeDirectTrade (the bot buys from the partner) over executeListedTrade (the bot
    * sells the order) when onTick dispatches, unless the NameCheck rule picks executeCoinTrade
    * first.
    */
   private boolean directMode;
   private String partnerName;
   /**
    * Parallel lists: offerItems holds TradeItem entries and offerCounts the Integer count at the
    * same index; null means no order, as after a 'vth' command or startTrade.
    */
   private ObjectList offerItems;
   private ObjectList offerCounts;
   /**
    * Time of the last chat announcement; reset sets it to 0, so the first idle tick announces at
    * once if Announcer has text.
    */
   private long lastAnnounce;
   /**
    * Cleared at the start of each trade routine and checked in their wait loops; once set, the
    * running routine abandons the trade.
    */
   public static boolean cancelled;
   private static Random random;

   static {
      Static.regClass(22);
      // Fills the static fields; clears sets them back to null and false.
      cinitclone();
   }

   /**
    * Sends the trade request at once and queues the trade, or declines. With the item table open
    * it queues a direct (buying) trade that waits for the window. Otherwise a name passing
    * NameCheck queues a trade with no order, which onTick runs as a coin trade because it tests
    * the same rule first. Any other name gets declineTrade.
    */
   public final void startTrade(String name, int playerId) {
      if (ItemTable.isOpen()) {
         GameClient.instance().requestTrade(playerId);
         this.partnerName = name;
         this.directMode = true;
         this.waitReady = true;
         this.offerItems = null;
         this.offerCounts = null;
         this.pending = true;
      } else if (NameCheck.isValid(name) && !name.equals("")) {
         GameClient.instance().requestTrade(playerId);
         this.partnerName = name;
         this.directMode = false;
         this.offerItems = null;
         this.offerCounts = null;
         this.pending = true;
      } else {
         GameClient.instance().declineTrade();
      }
   }

   /**
    * Called when an offered item can't be found in the inventory mid-trade: saves the config, then
    * reconnects if the player is logged in with a session, else exits through Launcher. The
    * calling trade method returns right after, and onTick clears pending.
    */
   private static void nextZone() {
      System.out.println("Disconnected");
      BotConfig.persist();
      if (Player.loggedIn && BotConfig.session != null) {
         Connection.instance().reconnect();
      } else {
         Launcher.exit();
      }
   }

   /**
    * While a trade is pending, this only tells the sender the bot is busy, and only when no trade
    * window is open. Otherwise 'vth' queues a trade with no order, 'm' builds an order and
    * anything else gets the help text.
    */
   public final void handleCommand(String sender, String message) {
      String[] args = BotConfig.splitArgs(message);
      if (!this.pending) {
         if (!args[0].toLowerCase().equals("m")) {
            if (args[0].toLowerCase().equals("vth")) {
               this.partnerName = sender;
               this.directMode = false;
               this.offerItems = null;
               this.offerCounts = null;
               this.pending = true;
               return;
            }

            Announcer.sendHelp(sender, true);
            return;
         }

         // Senders passing NameCheck are refused an 'm' order; the same rule sends any trade
         // queued for them to executeCoinTrade.
         if (NameCheck.isValid(sender)) {
            BotConfig.sendReply(sender, "NV trong danh sách thêm đồ sao có thể mua đồ!");
            return;
         }

         ObjectList items = new ObjectList();
         ObjectList counts = new ObjectList();
         int slotsUsed = 0;
         // A pair is read only while its name index k + 1 exists: 'm 3 potion 1 sword' gives args
         // of length 5 and last 4, so k is 1 then 3. A lone trailing count, as in 'm 3', is never
         // read and the order ends up empty.
         int last = args.length - 1;

         // arguments come in pairs: count followed by item name
         for (int k = 1; k < last; k += 2) {
            String itemName = args[k + 1];
            String countText = args[k];
            TradeItem item;
            // Unknown or unsellable names get a reply and the loop moves on; each rejected pair is
            // answered separately, so one message can bring several replies.
            if ((item = ItemTable.findItem(itemName)) != null && item.canSell()) {
               int count;
               try {
                  count = Integer.parseInt(countText);
               } catch (NumberFormatException e) {
                  BotConfig.sendReply(sender, "Số lượng lỗi!!");
                  continue;
               }

               if (count <= 0) {
                  BotConfig.sendReply(sender, "Số lượng lỗi!!");
                  continue;
               }

               // An item is taken once an order: a second pair of it would be offered from the
               // slots of the first.
               if (items.contains(item)) {
                  BotConfig.sendReply(sender, "Số lượng lỗi!!");
                  continue;
               }

               // A stock short of the count is reported and that pair skipped, but later pairs are
               // still read.
               if (item.stockCount() < count) {
                  BotConfig.sendReply(sender, "Số lượng Item này hiện không đủ đâu bạn!");
               } else {
                  // a stackable item occupies a single trade slot
                  int needed = item.def.stackable ? 1 : count;
                  // The first pair that would pass 12 slots ends parsing and pairs already
                  // accepted are kept: non-stackable pairs of 5 and 8 take 5 slots, then 5 + 8 =
                  // 13 > 12 stops, so only the 5 go on the order.
                  if (slotsUsed + needed > 12) {
                     BotConfig.sendReply(sender, "Item này chỉ được giao dịch tối đa 12v 1 lần!!");
                     break;
                  }

                  slotsUsed += needed;
                  items.addElement(item);
                  counts.addElement(new Integer(count));
               }
            } else {
               BotConfig.sendReply(sender, "Mình không bán vật phẩn này ạ!!");
            }
         }

         // With nothing accepted no request is queued; only an order with at least one item
         // replaces partnerName and sets pending.
         if (items.size() == 0) {
            BotConfig.sendReply(sender, "Không có giao dịch!");
            return;
         }

         this.partnerName = sender;
         this.directMode = false;
         this.offerItems = items;
         this.offerCounts = counts;
         this.pending = true;
         return;
      }

      if (!GameWorld.tradeWindowOpen) {
         BotConfig.sendReply(sender, "Đang giao dịch!!");
      }
   }

   /**
    * The current map, zone and position become the place where onTick trades and to which it
    * returns; any queued request is dropped and ItemTable's selection cleared.
    */
   public final void reset() {
      super.reset();
      super.mapIndex = GameUtil.currentMap;
      super.targetZone = GameUtil.currentZone;
      System.currentTimeMillis();
      this.savedX = Player.local().posX;
      this.savedY = Player.local().posY;
      this.lastAnnounce = 0L;
      this.pending = false;
      ItemTable.selectedIndex = -1;
   }

   /**
    * The bound is fixed at 99, so results run from 0 to 98; onTick wraps each announcement in two
    * of them.
    */
   private static int randomNumber(int max) {
      return random.nextInt(99);
   }

   /**
    * Sells the ordered items: gathers the inventory slots to give, prices them, walks to and
    * invites the partner, fills the window, then polls the partner's state until it confirms or
    * gives up. Items are gathered only with an order, sellEnabled set and vthTag equal to
    * BotConfig.activeMode; otherwise the window gets no items and price stays 0, so any coin
    * amount passes.
    */
   private void executeListedTrade(Player partner) {
      ItemSlot[] slots = new ItemSlot[12];
      int filled = 0;
      int price = 0;
      if (this.offerItems != null && sellEnabled && vthTag.equals(BotConfig.activeMode)) {
         Delay.sleep(500L);

         for (int k = 0; k < this.offerItems.size(); k++) {
            TradeItem item = (TradeItem) this.offerItems.elementAt(k);
            int count = (Integer) this.offerCounts.elementAt(k);
            // For a stackable item, offerItem is sent with the first stack's slot and the count,
            // then the inventory is searched for a stack holding exactly count, which becomes the
            // trade slot; none found calls nextZone.
            if (item.def.stackable) {
               ItemSlot source;
               if ((source = Player.local().findInventory(item.def.id)) == null) {
                  nextZone();
                  return;
               }

               GameClient.instance().offerItem(source.slot, count);
               BotConfig.clearSelection();

               // locate the stack holding exactly the offered amount
               Player self = Player.local();
               short itemId = item.def.id;
               ItemSlot offered = null;
               for (int slot = 0; slot < self.inventory.length; slot++) {
                  ItemSlot candidate;
                  if ((candidate = self.inventory[slot]) != null && candidate.def.id == itemId && candidate.count == count) {
                     offered = candidate;
                     break;
                  }
               }

               if (offered == null) {
                  nextZone();
                  return;
               }

               slots[filled++] = offered;
            } else {
               Player self = Player.local();
               int found = 0;
               int slot = 0;

               // A non-stackable item takes count separate slots: the scan resumes after each
               // match (slot++ before continue search), so no slot is taken twice, and running off
               // the end of the inventory first calls nextZone.
               search:
               while (found < count) {
                  for (; slot < self.inventory.length; slot++) {
                     ItemSlot candidate;
                     if ((candidate = self.inventory[slot]) != null && candidate.def.id == item.def.id) {
                        slots[filled++] = candidate;
                        slot++;
                        found++;
                        continue search;
                     }
                  }

                  nextZone();
                  return;
               }
            }

            // listedPrice is in thousands per listedUnit, divided per item: 3 units at listedPrice
            // 50 and listedUnit 2 give 3 * 50 * 1000 / 2 = 75000, quoted to the partner as 75k.
            price += count * item.listedPrice * 1000 / item.listedUnit;
         }

         // An order whose price rounds down to 0 still needs at least one coin.
         if (price == 0) {
            price = 1;
         }
      }

      cancelled = false;
      Player.local().moveTo(partner.posX, partner.posY);
      GameClient.instance().inviteTrader(partner.id);
      // If canTrade reports the invite failed, any open window is closed and the partner asked to
      // accept; onTick then clears pending, so a new request is needed.
      if (!BotConfig.canTrade()) {
         if (GameWorld.tradeWindowOpen) {
            GameClient.instance().closeTrade();
            Delay.sleep(1000L);
         }

         Delay.sleep(500L);
         BotConfig.sendReply(this.partnerName, "Hãy đồng ý giao dịch");
         return;
      }

      GameWorld.tradeState().offeredCoins = 0;
      // offerSlots mirrors what goes into the window, and the offered entries are removed from the
      // local inventory array; onTick later calls requestInventory when the first listed item is
      // stackable.
      GameWorld.offerSlots = new ItemSlot[12];

      for (int k = 0; k < 12; k++) {
         GameWorld.offerSlots[k] = slots[k];
         // Only slot numbers inside the inventory array are cleared.
         if (slots[k] != null && slots[k].slot >= 0 && slots[k].slot < Player.local().inventory.length) {
            int index = slots[k].slot;
            Player.local().inventory[index] = null;
         }
      }

      GameClient.instance().offerTrade(0, slots);
      GameWorld.tradeState().myState = 1;
      // stateStart times the 20-second limits and restarts whenever the partner is seen in state
      // 1; lastCheck marks the last poll, so the final check in state 2 or above comes at least a
      // second after it.
      long stateStart = System.currentTimeMillis();
      long lastCheck = System.currentTimeMillis();

      while (true) {
         // Partner state 0: keep waiting, giving up on cancel or 20 s after stateStart.
         if (GameWorld.tradeState().partnerState == 0) {
            if (cancelled || System.currentTimeMillis() - stateStart >= 20000L) {
               if (GameWorld.tradeWindowOpen) {
                  GameClient.instance().closeTrade();
                  Delay.sleep(1000L);
               }

               Delay.sleep(500L);
               BotConfig.sendReply(this.partnerName, "Hãy giao dịch lại");
               return;
            }
         } else if (GameWorld.tradeState().partnerState != 1) {
            // State 2 or above: confirm if the partner's coins still cover the price, else close
            // and quote price / 1000, so 75000 is shown as 75.
            if (GameWorld.tradeState().partnerState >= 2 && System.currentTimeMillis() - lastCheck >= 1000L) {
               if (GameWorld.tradeState().partnerCoins >= price) {
                  GameClient.instance().confirmTrade();
                  GameWorld.tradeState().myState = 2;
                  return;
               }

               if (GameWorld.tradeWindowOpen) {
                  GameClient.instance().closeTrade();
                  Delay.sleep(1000L);
               }

               Delay.sleep(500L);
               BotConfig.sendReply(this.partnerName, "Bạn cần giao dịch " + price / 1000 + "k xu nhé");
               return;
            }
         } else {
            // State 1: the coins must cover the price and every partner slot must hold an item
            // found in ItemTable, else the window is closed. The partner then gets up to 6 s in
            // state 1 and up to 20 s in all to reach state 2 while keeping enough coins.
            stateStart = System.currentTimeMillis();
            if (GameWorld.tradeState().partnerCoins < price) {
               if (GameWorld.tradeWindowOpen) {
                  GameClient.instance().closeTrade();
                  Delay.sleep(1000L);
               }

               Delay.sleep(500L);
               BotConfig.sendReply(this.partnerName, "Không đủ xu. Bạn cần giao dịch " + price / 1000 + "k xu nhé");
               return;
            }

            for (int k = 0; k < GameWorld.partnerSlots.length; k++) {
               if (GameWorld.partnerSlots[k] != null && ItemTable.findItem(GameWorld.partnerSlots[k].def.id) == null) {
                  if (GameWorld.tradeWindowOpen) {
                     GameClient.instance().closeTrade();
                     Delay.sleep(1000L);
                  }

                  Delay.sleep(500L);
                  BotConfig.sendReply(this.partnerName, "Chỉ GD xu");
                  return;
               }
            }

            // A cancel during this 6-second pause replies without closing the window.
            while (System.currentTimeMillis() - stateStart < 6000L && GameWorld.tradeState().partnerState == 1) {
               if (cancelled) {
                  Delay.sleep(500L);
                  BotConfig.sendReply(this.partnerName, "Hãy giao dịch lại");
                  return;
               }

               lastCheck = System.currentTimeMillis();
               Delay.sleep(200L);
            }

            while (GameWorld.tradeState().partnerState < 2) {
               if (!cancelled && System.currentTimeMillis() - stateStart < 20000L && GameWorld.tradeState().partnerCoins >= price) {
                  lastCheck = System.currentTimeMillis();
                  Delay.sleep(200L);
                  continue;
               }

               if (GameWorld.tradeWindowOpen) {
                  GameClient.instance().closeTrade();
                  Delay.sleep(1000L);
               }

               Delay.sleep(500L);
               BotConfig.sendReply(this.partnerName, "Hãy giao dịch lại");
               return;
            }
         }

         Delay.sleep(200L);
      }
   }

   /**
    * Buys what the partner puts in the window: once the partner reaches state 1, their slots are
    * tallied per item, checked against canBuy and each item's maxCount, and priced. The total is
    * offered in coins with no items, and confirm is sent only when the partner state is exactly 2.
    */
   private void executeDirectTrade(Player partner) {
      ItemSlot[] slots = new ItemSlot[12];
      cancelled = false;
      // After startTrade's request the bot waits up to 10 s for the window, then goes on to the
      // state wait either way, so a window that never opens gives up after another 20 s.
      if (this.waitReady) {
         long waitStart = System.currentTimeMillis();
         while (!GameWorld.tradeWindowOpen && System.currentTimeMillis() - waitStart < 10000L) {
            Delay.sleep(1000L);
         }
      } else {
         Player.local().moveTo(partner.posX, partner.posY);
         GameClient.instance().inviteTrader(partner.id);
         if (!BotConfig.canTrade()) {
            if (GameWorld.tradeWindowOpen) {
               GameClient.instance().closeTrade();
               Delay.sleep(1000L);
            }

            BotConfig.sendReply(this.partnerName, "Hãy đồng ý giao dịch");
            return;
         }
      }

      long start = System.currentTimeMillis();

      while (GameWorld.tradeState().partnerState != 1) {
         if (!cancelled && System.currentTimeMillis() - start < 20000L) {
            Delay.sleep(200L);
            continue;
         }

         if (GameWorld.tradeWindowOpen) {
            GameClient.instance().closeTrade();
            Delay.sleep(1000L);
         }

         BotConfig.sendReply(this.partnerName, "Hãy giao dịch lại");
         return;
      }

      ObjectList items = new ObjectList();
      ObjectList counts = new ObjectList();

      for (int k = 0; k < GameWorld.partnerSlots.length; k++) {
         if (GameWorld.partnerSlots[k] != null) {
            TradeItem item;
            if ((item = ItemTable.findItem(GameWorld.partnerSlots[k].def.id)) == null || !item.canBuy()) {
               if (GameWorld.tradeWindowOpen) {
                  GameClient.instance().closeTrade();
                  Delay.sleep(1000L);
               }

               // The reply names the index k of the first rejected slot.
               BotConfig.sendReply(this.partnerName, "Item " + k + ": bạn đã GD vp mk ko mua");
               return;
            }

            // Non-stackable entries count one each and repeats are summed: stacks of 40 and 10 of
            // one item give 50, two single swords give 2.
            int amount = GameWorld.partnerSlots[k].def.stackable ? GameWorld.partnerSlots[k].count : 1;
            if (items.contains(item)) {
               int index = items.indexOf(item);
               int sum = ((Integer) counts.elementAt(index)).intValue() + amount;
               counts.setElementAt(new Integer(sum), index);
            } else {
               items.addElement(item);
               counts.addElement(new Integer(amount));
            }
         }
      }

      if (items.size() == 0) {
         if (GameWorld.tradeWindowOpen) {
            GameClient.instance().closeTrade();
            Delay.sleep(1000L);
         }

         BotConfig.sendReply(this.partnerName, "Giao dịch trống");
         return;
      }

      int total = 0;

      for (int k = 0; k < items.size(); k++) {
         TradeItem item = (TradeItem) items.elementAt(k);
         int amount = (Integer) counts.elementAt(k);
         // Each item is capped by maxCount against what the bot already holds: holding 90 with
         // maxCount 100, an offer of 20 is refused.
         if (Player.local().countItem(item.def.id) + amount > item.maxCount) {
            if (GameWorld.tradeWindowOpen) {
               GameClient.instance().closeTrade();
               Delay.sleep(1000L);
            }

            BotConfig.sendReply(this.partnerName, item.def.name + " bạn đá bán quá số mk cần mua");
            return;
         }

         // Same rule as selling, with buyPrice and buyUnit: 50 units at buyPrice 2 and buyUnit 10
         // give 50 * 2 * 1000 / 10 = 10000.
         total += amount * item.buyPrice * 1000 / item.buyUnit;
      }

      // A total above the bot's coins skips to closing the window and asking the partner to come
      // back later.
      if (total <= Player.local().coins) {
         GameWorld.tradeState().offeredCoins = 0;
         GameWorld.offerSlots = slots;
         GameClient.instance().offerTrade(total, slots);
         GameWorld.tradeState().myState = 1;
         long offerStart = System.currentTimeMillis();

         // A fixed 5-second pause before any confirm; a cancel here replies without closing.
         while (System.currentTimeMillis() - offerStart < 5000L) {
            if (cancelled) {
               BotConfig.sendReply(this.partnerName, "Hãy giao dịch lại");
               return;
            }

            Delay.sleep(200L);
         }

         while (GameWorld.tradeState().partnerState < 2) {
            if (!cancelled && System.currentTimeMillis() - offerStart < 20000L) {
               Delay.sleep(200L);
               continue;
            }

            if (GameWorld.tradeWindowOpen) {
               GameClient.instance().closeTrade();
               Delay.sleep(1000L);
            }

            Delay.sleep(500L);
            BotConfig.sendReply(this.partnerName, "Hãy giao dịch lại");
            return;
         }

         // A partner state above 2 ends the method without confirming.
         if (GameWorld.tradeState().partnerState == 2) {
            GameClient.instance().confirmTrade();
            GameWorld.tradeState().myState = 2;
         }

         return;
      }

      if (GameWorld.tradeWindowOpen) {
         GameClient.instance().closeTrade();
      }

      BotConfig.sendReply(this.partnerName, "Hiện mk ko đủ xu, xin bạn quay lại sau");
   }

   /**
    * Pays the partner every coin the bot holds, with no walking or invite, only canTrade. Once the
    * partner reaches state 1 with only ItemTable items in their slots, a 6-second pause follows,
    * then confirm, then up to 20 s from that point for the partner to reach state 2.
    */
   private void executeCoinTrade() {
      ItemSlot[] slots = new ItemSlot[12];
      cancelled = false;
      if (!BotConfig.canTrade()) {
         if (GameWorld.tradeWindowOpen) {
            GameClient.instance().closeTrade();
            Delay.sleep(1000L);
         }

         Delay.sleep(500L);
         BotConfig.sendReply(this.partnerName, "Hãy đồng ý giao dịch");
         return;
      }

      // offer every coin held
      GameWorld.tradeState().offeredCoins = Player.local().coins;
      GameWorld.offerSlots = new ItemSlot[12];
      GameClient.instance().offerTrade(Player.local().coins, slots);
      GameWorld.tradeState().myState = 1;
      long start = System.currentTimeMillis();

      while (GameWorld.tradeState().partnerState != 1) {
         if (!cancelled && System.currentTimeMillis() - start < 20000L) {
            Delay.sleep(200L);
            continue;
         }

         if (GameWorld.tradeWindowOpen) {
            GameClient.instance().closeTrade();
            Delay.sleep(1000L);
         }

         Delay.sleep(500L);
         BotConfig.sendReply(this.partnerName, "Hãy giao dịch lại");
         return;
      }

      long confirmStart = System.currentTimeMillis();
      // Only a negative partner coin value fails this test, so any amount including 0 passes.
      if (GameWorld.tradeState().partnerCoins < 0) {
         if (GameWorld.tradeWindowOpen) {
            GameClient.instance().closeTrade();
            Delay.sleep(1000L);
         }

         Delay.sleep(500L);
         BotConfig.sendReply(this.partnerName, "Cần giao dịch " + 0 + "k xu");
         return;
      }

      for (int k = 0; k < GameWorld.partnerSlots.length; k++) {
         if (GameWorld.partnerSlots[k] != null && ItemTable.findItem(GameWorld.partnerSlots[k].def.id) == null) {
            if (GameWorld.tradeWindowOpen) {
               GameClient.instance().closeTrade();
               Delay.sleep(1000L);
            }

            Delay.sleep(500L);
            BotConfig.sendReply(this.partnerName, "Chỉ giao dịch xu");
            return;
         }
      }

      while (System.currentTimeMillis() - confirmStart < 6000L) {
         if (cancelled) {
            Delay.sleep(500L);
            BotConfig.sendReply(this.partnerName, "Hãy giao dịch lại");
            return;
         }

         Delay.sleep(200L);
      }

      GameClient.instance().confirmTrade();
      GameWorld.tradeState().myState = 2;

      // Confirm is already sent; on timeout the window is closed and the partner asked to trade
      // again.
      while (GameWorld.tradeState().partnerState < 2) {
         if (!cancelled && System.currentTimeMillis() - confirmStart < 20000L) {
            Delay.sleep(200L);
            continue;
         }

         if (GameWorld.tradeWindowOpen) {
            GameClient.instance().closeTrade();
            Delay.sleep(1000L);
         }

         Delay.sleep(500L);
         BotConfig.sendReply(this.partnerName, "Hãy giao dịch lại");
         return;
      }
   }

   /**
    * One bot step, in order: send action 5 while storage is missing in a city or town, revive when
    * dead, restock from storage, run a pending trade, or idle by returning to the saved spot and
    * announcing. Everything but the first two needs the saved map and zone; elsewhere
    * performAction runs. Each branch returns, so one of them runs per tick.
    */
   public final void onTick() {
      // Repeats on each tick while storage stays null in a city or town, with a 1 s and then a 2 s
      // pause.
      if (Player.local().storage == null && (GameUtil.isCity(GameUtil.currentMap) || GameUtil.isTown(GameUtil.currentMap))) {
         GameWorld.tradeState();
         GameWorld.sendAction(5, 0, 0);
         Delay.sleep(1000L);
         GameWorld.tradeState();
         GameWorld.sendAction(5, 0, 0);
         Delay.sleep(2000L);
         return;
      }

      if (Player.local().hp <= 0) {
         this.checkRevive();
         return;
      }

      if (this.mapIndex == GameUtil.currentMap && super.targetZone == GameUtil.currentZone) {
         if (Player.local().storage != null && (GameUtil.isCity(GameUtil.currentMap) || GameUtil.isTown(GameUtil.currentMap))) {
            // stock of the first listed item carried in the inventory
            int stock = 0;
            for (int k = 0; k < ItemTable.items.size(); k++) {
               TradeItem item = (TradeItem) ItemTable.items.elementAt(k);
               if (Player.local().findInventory(item.def.id) != null) {
                  stock = item.stockCount();
                  break;
               }
            }

            // Restocking is tried only at a stock of 12 or less; with no listed item in the
            // inventory stock stays 0, so it is tried.
            if (stock <= 12) {
               boolean hasStored = false;
               if (Player.local().storage != null) {
                  for (int k = 0; k < ItemTable.items.size(); k++) {
                     TradeItem item = (TradeItem) ItemTable.items.elementAt(k);
                     if (Player.local().findStorage(item.def.id) != null) {
                        hasStored = true;
                        break;
                     }
                  }
               }

               // refill the inventory from storage
               if (hasStored && !GameWorld.tradeWindowOpen) {
                  GameWorld.tradeState();
                  GameWorld.sendAction(5, 0, 0);
                  int slot = 0;

                  for (int k = 0; k < ItemTable.items.size(); k++) {
                     TradeItem item = (TradeItem) ItemTable.items.elementAt(k);
                     // Free slots are read once per item and counted down per removeItem request,
                     // capping how many storage slots of that item are asked for.
                     int free = Player.local().freeSlots();

                     for (slot = 0; slot < Player.local().storage.length; slot++) {
                        ItemSlot stored;
                        if ((stored = Player.local().storage[slot]) != null && stored.def.id == item.def.id && free > 0) {
                           GameClient.instance().removeItem(stored.slot);
                           free--;
                        }
                     }
                  }

                  // Restocking ends the tick, so a pending trade waits for a later tick.
                  Delay.sleep(250L);
                  return;
               }
            }
         }

         if (this.pending) {
            String name = this.partnerName;
            Player partner = null;

            // The partner must be among GameWorld.players by exact name; if absent they are told
            // the current map name and zone and the request is dropped, so they must ask again.
            for (int k = 0; k < GameWorld.players.size(); k++) {
               Player candidate;
               if ((candidate = (Player) GameWorld.players.elementAt(k)).name.equals(name)) {
                  partner = candidate;
                  break;
               }
            }

            if (partner == null) {
               if (this.partnerName != null) {
                  BotConfig.sendReply(this.partnerName, "Đến " + GameUtil.mapNames[GameUtil.currentMap] + " khu " + GameUtil.currentZone + " để giao dịch nào bạn ơi!!");
               }

               this.pending = false;
               return;
            }

            // The NameCheck rule is tested before directMode, so a name passing it always gets
            // executeCoinTrade.
            if (NameCheck.isValid(this.partnerName) && !this.partnerName.equals("")) {
               this.executeCoinTrade();
               this.pending = false;
               return;
            }

            if (this.directMode) {
               this.executeDirectTrade(partner);
            } else {
               this.executeListedTrade(partner);
            }

            Delay.sleep(500L);
            this.pending = false;
            TradeItem first;
            // ItemTable.items must hold at least one item here; when the first is stackable the
            // inventory is requested again, since executeListedTrade removes offered entries from
            // the local inventory array.
            if ((first = (TradeItem) ItemTable.items.elementAt(0)).def.stackable) {
               GameClient.instance().requestInventory();
               BotConfig.clearSelection();
               BotConfig.updateInventory();
               Delay.sleep(200L);
            }

            return;
         }

         if (Player.local().posX != this.savedX || Player.local().posY != this.savedY) {
            Player.local().moveTo(this.savedX, this.savedY);
            Delay.sleep(1000L);
         }

         String announcement;
         // Announcer.next() is called only once the interval has passed; an empty string skips the
         // message and leaves lastAnnounce unchanged, so the next tick tries again.
         if (System.currentTimeMillis() - this.lastAnnounce >= Announcer.interval && !(announcement = Announcer.next()).equals("")) {
            GameClient.instance().sendChat(randomNumber(99) + " " + announcement + " " + randomNumber(99));
            this.lastAnnounce = System.currentTimeMillis();
         }

         return;
      }

      // Off the saved map or zone, the inherited performAction gets the saved map index and zone
      // with -1, -1 as position.
      this.performAction(this.mapIndex, super.targetZone, -1, -1);
   }

   public final String toString() {
      return "Bán đồ";
   }

   /**
    * Sets the two tags, turns selling on and creates the Random used by randomNumber.
    */
   public static void cinitclone() {
      vthTag = new String(new char[]{'v', 't', 'h'});
      altTag = new String(new char[]{'v', 't', 'h', 'a', 't'});
      sellEnabled = true;
      random = new Random();
   }

   /**
    * Sets every static field, cancelled included, to null or false.
    */
   public static void clears() {
      vthTag = null;
      altTag = null;
      sellEnabled = false;
      cancelled = false;
      random = null;
   }
}
