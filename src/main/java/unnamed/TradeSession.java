/*
 * Runs an automated trading post: it holds a saved map, zone and standing point, advertises in
 * chat while idle, and completes trades with players who ask for them. Chat commands and trade
 * requests record a partner, a mode flag and optional parallel item and count lists, then set
 * pendingRequest. The next execute() tick finds that partner among nearby players and runs one
 * routine: selling listed items for coins, buying whatever registered items the partner offers, or
 * offering every coin to a supplier. Each routine polls TradeManager status in short sleeps with
 * fixed time limits, and cancels on timeout, price mismatch or the static cancelled flag. reset()
 * must run first so the saved position and map/zone exist.
 */
package unnamed;

import java.util.Random;

public final class TradeSession extends AutoTask {
   /**
    * Standing point captured by reset(); idle ticks walk back here before advertising.
    */
   private int mapX;
   private int mapY;
   /**
    * executeItemTrade only collects the listed items when this equals ChatUtil.tradeCommand;
    * cinitclone sets it to the same word that handleTradeCommand accepts for a list-free trade.
    */
   public static String modeName;
   public static String modeLabel;
   /**
    * Second gate for item collection in executeItemTrade; clears() sets it false, which also keeps
    * that check from reading a nulled modeName.
    */
   public static boolean tradeEnabled;
   /**
    * Set when a trade is queued and cleared by execute() after it is handled; while set,
    * handleTradeCommand accepts no new order.
    */
   private boolean pendingRequest;
   /**
    * Set true only by the coin-only branch of openTrade; executeCoinTrade then waits for the
    * partner to open the window instead of walking to them.
    */
   private boolean isHost;
   /**
    * In execute(), true routes a non-supplier partner to executeCoinTrade and false to
    * executeItemTrade.
    */
   private boolean offerMode;
   private String partnerName;
   /**
    * Parallel to offeredCounts: entry i here is a TradeItem and entry i there is its Integer
    * count; null means the trade has no item list.
    */
   private ItemList offeredItems;
   private ItemList offeredCounts;
   /**
    * Zero makes the first idle tick advertise as soon as the elapsed time reaches
    * AutoChat.interval.
    */
   private long lastChatTime;
   /**
    * Static so it can be raised outside the running routine; each trade routine clears it at start
    * and every wait loop checks it.
    */
   public static boolean cancelled;
   private static Random random;

   static {
      Static.regClass(22);
      // Static settings are built here when the class loads; clears() nulls them again, and
      // randomNumber and executeItemTrade need them rebuilt before use.
      cinitclone();
   }

   // Opens a trade session with the named player.
   // In coin-only mode the session buys the partner's items for coins.
   public final void openTrade(String player, int targetId) {
      // Coin-only mode skips the supplier check entirely, and marks the session as host so
      // executeCoinTrade waits rather than approaching.
      if (ItemRegistry.isCoinOnly()) {
         ClientSender.get().requestTrade(targetId);
         this.partnerName = player;
         this.offerMode = true;
         this.isHost = true;
         this.offeredItems = null;
         this.offeredCounts = null;
         this.pendingRequest = true;
      } else {
         // The supplier branch sets offerMode false, but execute() sends any supplier to
         // offerCoins before offerMode is consulted.
         if (StringUtil.isSupplier(player) && !player.equals("")) {
            ClientSender.get().requestTrade(targetId);
            this.partnerName = player;
            this.offerMode = false;
            this.offeredItems = null;
            this.offeredCounts = null;
            this.pendingRequest = true;
         } else {
            // A player off the supplier list, or a blank name, cancels any outstanding request
            // instead of sending one.
            ClientSender.get().cancelRequest();
         }
      }
   }

   // Treats the session as lost: clears state, then reconnects or restarts.
   private static void advanceSlotIndex() {
      // Reached from executeItemTrade whenever an offered item cannot be matched to an inventory
      // slot, so a mismatch there ends the session instead of sending a partial offer.
      System.out.println("Disconnected");
      ChatUtil.clearState();
      // Reconnecting needs both a logged-in state and a live connection; with either one missing
      // the whole instance restarts.
      if (GameState.isLoggedIn && ChatUtil.connection != null) {
         Session.get().reconnect();
      } else {
         main.instance.restart();
      }
   }

   // Routes an incoming trade command from a player.
   // "m" lists items the player wants to buy, "vth" starts a trade without a list.
   public final void handleTradeCommand(String sender, String command) {
      // args[0] is the command word; the remaining tokens are read as count/name pairs for "m".
      String[] args = ChatUtil.splitArgs(command);
      if (!this.pendingRequest) {
         // Not in trade
         if (!args[0].toLowerCase().equals("m")) {
            // Trade without an item list
            if (args[0].toLowerCase().equals("vth")) {
               this.partnerName        = sender;
               this.offerMode          = false;
               this.offeredItems       = null;
               this.offeredCounts      = null;
               this.pendingRequest     = true;
            } else {
               // Any word other than "m" or "vth" gets the automatic reply instead of queuing a
               // trade.
               AutoChat.reply(sender, true);
            }
         } else {
            // Player wants to buy — parse "count name" pairs from the command string
            if (StringUtil.isSupplier(sender)) {
               // A supplier is refused a purchase, so suppliers only reach trades through
               // openTrade or "vth".
               ChatUtil.sendMessage(sender, "NV trong danh sách thêm đồ sao có thể mua đồ!");
            } else {
               ItemList items = new ItemList();
               ItemList counts = new ItemList();
               int total = 0;
               // Pairs start at index 1 and run while n < last, so a trailing unpaired token is
               // ignored; "m 3 abc 2 def" has length 5, last 4, and reads pairs at n=1 and n=3,
               // while "m 3 abc 2" reads only the first pair.
               int last = args.length - 1;

               for (int n = 1; n < last; n += 2) {
                  String itemName = args[n + 1];
                  String countText = args[n];
                  TradeItem item;
                  // The name must resolve to a registered item that canSell(); otherwise the pair
                  // is skipped with a message and the loop continues.
                  if ((item = ItemRegistry.find(itemName)) != null && item.canSell()) {
                     int count;
                     try {
                        count = Integer.parseInt(countText);
                     } catch (NumberFormatException ignored) {
                        ChatUtil.sendMessage(sender, "Số lượng lỗi!!");
                        continue;
                     }

                     if (count <= 0) {
                        ChatUtil.sendMessage(sender, "Số lượng lỗi!!");
                        continue;
                     }

                     // An item is taken once an order: a second pair of it would be offered from
                     // the slots of the first.
                     if (items.contains(item)) {
                        ChatUtil.sendMessage(sender, "Số lượng lỗi!!");
                        continue;
                     }

                     // Stock is compared with the full requested count before any slot budget is
                     // spent; short stock skips this pair only.
                     if (item.countOwned() < count) {
                        ChatUtil.sendMessage(sender, "Số lượng Item này hiện không đủ đâu bạn!");
                     } else {
                        // Stackable items cost one offer slot, others one slot per unit, against
                        // the 12-slot trade window; e.g. 5 loose units plus one stack use 6, and a
                        // further 7 loose units would reach 13 and stop parsing.
                        int slotsUsed = item.def.stackable ? 1 : count;
                        if (total + slotsUsed > 12) {
                           ChatUtil.sendMessage(sender, "Item này chỉ được giao dịch tối đa 12v 1 lần!!");
                           // break drops every later pair, but the pairs already accepted still
                           // form the order.
                           break;
                        } else {
                           total += slotsUsed;
                           items.addElement(item);
                           counts.addElement(new Integer(count));
                        }
                     }
                  } else {
                     ChatUtil.sendMessage(sender, "Mình không bán vật phẩn này ạ!!");
                  }
               }

               // An order is queued only if at least one pair survived all the checks.
               if (items.size() == 0) {
                  ChatUtil.sendMessage(sender, "Không có giao dịch!");
               } else {
                  this.partnerName    = sender;
                  this.offerMode      = false;
                  this.offeredItems   = items;
                  this.offeredCounts  = counts;
                  this.pendingRequest = true;
               }
            }
         }
      } else {
         // Already in a trade
         if (!TradeManager.tradeOpen) {
            ChatUtil.sendMessage(sender, "Đang giao dịch!!");
         }
      }
   }

   // Resets trade state for a new session.
   public final void reset() {
      super.reset();
      // Saved map and zone are what execute() compares against to decide whether to act or
      // navigate back.
      super.mapIndex  = GameState2.currentMap;
      super.slotIndex = GameState2.currentZone;
      System.currentTimeMillis();
      this.mapX   = GameState.current().x;
      this.mapY   = GameState.current().y;
      this.lastChatTime   = 0L;
      this.pendingRequest = false;
      ItemRegistry.selectedIndex = -1;
   }

   // Returns a random number below 99; the argument is unused.
   private static int randomNumber(int n) {
      // nextInt(99) yields 0 to 98; execute() uses two of these to pad each advertising message.
      return random.nextInt(99);
   }

   // Executes an item-for-coin trade: finds the requested items, opens the
   // trade window, offers them, then waits for the partner's coins.
   private void executeItemTrade(GameState partner) {
      // Filled in order with the inventory slots to offer, at most 12, matching the trade window
      // size.
      InventorySlot[] slots = new InventorySlot[12];
      int slotCount = 0;
      int price = 0;
      // Without a list or with either gate failing, nothing is collected: slots stays empty and
      // price stays 0, so any coin amount meets it.
      if (this.offeredItems != null && tradeEnabled && modeName.equals(ChatUtil.tradeCommand)) {
         InventorySlot slot;
         int count;

         Sleeper.sleep(500L);

         for (int itemIndex = 0; itemIndex < this.offeredItems.size(); itemIndex++) {
            TradeItem item = (TradeItem)this.offeredItems.elementAt(itemIndex);
            count = (Integer)this.offeredCounts.elementAt(itemIndex);
            // For a stackable item the count is first offered from the found stack; after
            // refreshState the routine expects a slot of this id holding exactly count, and that
            // slot is what goes into the offer.
            if (item.def.stackable) {
               if ((slot = GameState.current().findItem(item.def.id)) == null) {
                  advanceSlotIndex();
                  return;
               }

               ClientSender.get().offerItem(slot.index, count);

               ChatUtil.refreshState();
               int wantedCount = count;
               short itemId = item.def.id;
               GameState self = GameState.current();
               InventorySlot found = null;
               InventorySlot candidate = null;

               for (int k = 0; k < self.inventory.length; k++) {
                  if ((candidate = self.inventory[k]) != null && candidate.def.id == itemId && candidate.quantity == wantedCount) {
                     found = candidate;
                     break;
                  }
               }

               // No slot with the exact quantity means the offer could not be matched, so the
               // session is treated as lost.
               if (found == null) {
                  advanceSlotIndex();
                  return;
               }

               slots[slotCount++] = found;
            } else {
               GameState self = GameState.current();
               short id = item.def.id;
               int taken = 0;

               // invIndex persists across units, so each unit takes the next distinct matching
               // slot; a count of 3 takes the first three slots of that id, and running past the
               // inventory end abandons the trade.
               for (int invIndex = 0; taken < count; taken++) {
                  while (true) {
                     if (invIndex < self.inventory.length) {
                        // continue skips empty or non-matching slots; the break below leaves the
                        // inner loop after one slot is taken.
                        if ((slot = self.inventory[invIndex++]) == null || slot.def.id != id) {
                           continue;
                        }

                        slots[slotCount++] = slot;
                     } else {
                        advanceSlotIndex();
                        return;
                     }
                     break;
                  }
               }
            }

            // Price is scaled by 1000 before dividing so fractional unit prices survive integer
            // division; 4 units at sellPrice 5 per sellQuantity 2 give 4*5*1000/2 = 10000, shown
            // to the partner as 10k.
            price += count * item.sellPrice * 1000 / item.sellQuantity;
         }

         // A listed trade never asks for zero coins even when the division rounds down to 0.
         if (price == 0) {
            price = 1;
         }
      }

      // Reset and position near partner
      cancelled = false;
      // Walks to the partner and targets them before checking readiness; if ChatUtil is not ready,
      // any open window is cancelled and the partner is asked to accept.
      GameState.current().moveTo(partner.x, partner.y);
      ClientSender.get().sendTarget(partner.playerId);
      if (!ChatUtil.isReady()) {
         if (TradeManager.tradeOpen) {
            ClientSender.get().cancelTrade();
            Sleeper.sleep(1000L);
         }
         Sleeper.sleep(500L);
         ChatUtil.sendMessage(this.partnerName, "Hãy đồng ý giao dịch");
      } else {
         // Open the trade window
         TradeManager.current().offerAmount = 0;
         // myOffer mirrors the offered slots, and each one is removed from the local inventory
         // array so it cannot be picked again while the trade is open.
         TradeManager.myOffer = new InventorySlot[12];
         long startTime;
         for (int n = 0; n < 12; n++) {
            TradeManager.myOffer[n] = slots[n];
            if (slots[n] != null && slots[n].index >= 0 && slots[n].index < GameState.current().inventory.length) {
               int invSlot = slots[n].index;
               GameState.current().inventory[invSlot] = null;
            }
         }

         // Our side offers 0 coins, only the collected slots.
         ClientSender.get().offerItems(0, slots);
         TradeManager.current().state = 1;
         startTime = System.currentTimeMillis();
         long lastTick = System.currentTimeMillis();

         // Status 0 has a 20 s limit; reaching status 1 restarts the clock, and status 2 or more
         // confirms only once a second has passed since the last poll of the inner loops.
         while (true) {
            if (TradeManager.current().status == 0) {
               if (cancelled || System.currentTimeMillis() - startTime >= 20000L) {
                  if (TradeManager.tradeOpen) {
                     ClientSender.get().cancelTrade();
                     Sleeper.sleep(1000L);
                  }

                  Sleeper.sleep(500L);
                  ChatUtil.sendMessage(this.partnerName, "Hãy giao dịch lại");
                  return;
               }
            } else if (TradeManager.current().status == 1) {
               startTime = System.currentTimeMillis();
               // Enough coins is checked before anything else; short coins cancel and quote the
               // price in thousands.
               if (TradeManager.current().coinsOffered >= price) {
                  for (int n = 0; n < TradeManager.partnerOffer.length; n++) {
                     // Any partner item not in the registry aborts the trade, since this side only
                     // accepts coins and registered items.
                     if (TradeManager.partnerOffer[n] != null
                        && ItemRegistry.find(TradeManager.partnerOffer[n].def.id) == null) {
                        if (TradeManager.tradeOpen) {
                           ClientSender.get().cancelTrade();
                           Sleeper.sleep(1000L);
                        }

                        Sleeper.sleep(500L);
                        ChatUtil.sendMessage(this.partnerName, "Chỉ GD xu");
                        return;
                     }
                  }

                  // Holds up to 6 s while status stays 1, giving the partner time to change the
                  // offer before the routine waits for the next stage.
                  while (System.currentTimeMillis() - startTime < 6000L && TradeManager.current().status == 1) {
                     if (cancelled) {
                        Sleeper.sleep(500L);
                        ChatUtil.sendMessage(this.partnerName, "Hãy giao dịch lại");
                        return;
                     }

                     lastTick = System.currentTimeMillis();
                     Sleeper.sleep(200L);
                  }

                  // Waits for status 2 within 20 s of the status-1 moment, aborting if the partner
                  // lowers the coins below price meanwhile.
                  while (TradeManager.current().status < 2) {
                     if (cancelled
                        || System.currentTimeMillis() - startTime >= 20000L
                        || TradeManager.current().coinsOffered < price) {
                        if (TradeManager.tradeOpen) {
                           ClientSender.get().cancelTrade();
                           Sleeper.sleep(1000L);
                        }

                        Sleeper.sleep(500L);
                        ChatUtil.sendMessage(this.partnerName, "Hãy giao dịch lại");
                        return;
                     }

                     lastTick = System.currentTimeMillis();
                     Sleeper.sleep(200L);
                  }
               } else {
                  if (TradeManager.tradeOpen) {
                     ClientSender.get().cancelTrade();
                     Sleeper.sleep(1000L);
                  }

                  Sleeper.sleep(500L);
                  // price / 1000 truncates, so 10500 is quoted as 10k.
                  ChatUtil.sendMessage(this.partnerName, "Không đủ xu. Bạn cần giao dịch " + price / 1000 + "k xu nhé");
                  return;
               }
            } else if (TradeManager.current().status >= 2
               && System.currentTimeMillis() - lastTick >= 1000L) {
               // Coins are checked again at confirmation because the partner could have changed
               // them after the earlier checks.
               if (TradeManager.current().coinsOffered >= price) {
                  ClientSender.get().confirmTrade();
                  TradeManager.current().state = 2;
                  return;
               }

               if (TradeManager.tradeOpen) {
                  ClientSender.get().cancelTrade();
                  Sleeper.sleep(1000L);
               }

               Sleeper.sleep(500L);
               ChatUtil.sendMessage(this.partnerName, "Bạn cần giao dịch " + price / 1000 + "k xu nhé");
               return;
            }

            Sleeper.sleep(200L);
         }
      }
   }

   // Executes a coin-buying trade: waits for the partner to open, then buys
   // their items with coins.
   private void executeCoinTrade(GameState partner) {
      InventorySlot[] slots = new InventorySlot[12];
      cancelled = false;
      long startTime;
      // As host, polls once a second for up to 10 s for the window to open; on timeout it carries
      // on, and the status wait below has its own 20 s limit.
      if (this.isHost) {
         // We sent the request — wait for them to open the trade
         startTime = System.currentTimeMillis();

         while (!TradeManager.tradeOpen) {
            if (System.currentTimeMillis() - startTime >= 10000L) {
               break;
            }

            Sleeper.sleep(1000L);
         }
      } else {
         // Walk to them and open
         GameState.current().moveTo(partner.x, partner.y);
         ClientSender.get().sendTarget(partner.playerId);
         if (!ChatUtil.isReady()) {
            if (TradeManager.tradeOpen) {
               ClientSender.get().cancelTrade();
               Sleeper.sleep(1000L);
            }
            ChatUtil.sendMessage(this.partnerName, "Hãy đồng ý giao dịch");
            return;
         }
      }

      // Wait up to 20s for trade state to become ready
      startTime = System.currentTimeMillis();

      // partnerOffer is only read after status reaches 1.
      while (TradeManager.current().status != 1) {
         if (cancelled || System.currentTimeMillis() - startTime >= 20000L) {
            if (TradeManager.tradeOpen) {
               ClientSender.get().cancelTrade();
               Sleeper.sleep(1000L);
            }
            ChatUtil.sendMessage(this.partnerName, "Hãy giao dịch lại");
            return;
         }

         Sleeper.sleep(200L);
      }

      // Build the list of items they are selling
      ItemList items = new ItemList();
      ItemList counts = new ItemList();

      for (int n = 0; n < TradeManager.partnerOffer.length; n++) {
         if (TradeManager.partnerOffer[n] != null) {
            TradeItem item;
            // Every partner slot must map to a registered item that canBuy(); one bad slot rejects
            // the whole trade and its slot index is named in the message.
            if ((item = ItemRegistry.find(TradeManager.partnerOffer[n].def.id)) == null
               || !item.canBuy()) {
               if (TradeManager.tradeOpen) {
                  ClientSender.get().cancelTrade();
                  Sleeper.sleep(1000L);
               }

               ChatUtil.sendMessage(this.partnerName, "Item " + n + ": bạn đã GD vp mk ko mua");
               return;
            }

            // A stackable slot counts its quantity, a loose one counts 1; repeats of an item are
            // summed, so two loose slots of one item give 2.
            int count = TradeManager.partnerOffer[n].def.stackable ? TradeManager.partnerOffer[n].quantity : 1;
            if (items.contains(item)) {
               int position = items.indexOf(item);
               count += (Integer)counts.elementAt(position);
               counts.setElementAt(new Integer(count), position);
            } else {
               items.addElement(item);
               counts.addElement(new Integer(count));
            }
         }
      }

      if (items.size() == 0) {
         if (TradeManager.tradeOpen) {
            ClientSender.get().cancelTrade();
            Sleeper.sleep(1000L);
         }

         ChatUtil.sendMessage(this.partnerName, "Giao dịch trống");
         return;
      }

      // Check the per-item limits and sum up the price
      int price = 0;

      for (int n = 0; n < items.size(); n++) {
         TradeItem item = (TradeItem)items.elementAt(n);
         int count = (Integer)counts.elementAt(n);
         // The amount already held plus the incoming count may not exceed maxOwned; one item over
         // its cap rejects the whole trade.
         if (GameState.current().countOf(item.def.id) + count > item.maxOwned) {
            if (TradeManager.tradeOpen) {
               ClientSender.get().cancelTrade();
               Sleeper.sleep(1000L);
            }

            ChatUtil.sendMessage(this.partnerName, item.def.name + " bạn đá bán quá số mk cần mua");
            return;
         }

         // Same scaling as selling, with buyPrice and buyQuantity; 3 units at buyPrice 2 per
         // buyQuantity 1 give 6000.
         price += count * item.buyPrice * 1000 / item.buyQuantity;
      }

      // The buy only proceeds when our coin balance covers the full price.
      if (price <= GameState.current().coins) {
         // Offer coins, wait for partner to add their items, then confirm
         TradeManager.current().offerAmount = 0;
         TradeManager.myOffer = slots;
         // Our side offers only the price in coins; slots is an empty array.
         ClientSender.get().offerItems(price, slots);
         TradeManager.current().state = 1;
         startTime = System.currentTimeMillis();

         // A fixed 5 s hold regardless of status, only interrupted by cancelled; the 20 s limit
         // below counts from the same start.
         while (System.currentTimeMillis() - startTime < 5000L) {
            if (cancelled) {
               ChatUtil.sendMessage(this.partnerName, "Hãy giao dịch lại");
               return;
            }

            Sleeper.sleep(200L);
         }

         while (TradeManager.current().status < 2) {
            if (cancelled || System.currentTimeMillis() - startTime >= 20000L) {
               if (TradeManager.tradeOpen) {
                  ClientSender.get().cancelTrade();
                  Sleeper.sleep(1000L);
               }

               Sleeper.sleep(500L);
               ChatUtil.sendMessage(this.partnerName, "Hãy giao dịch lại");
               return;
            }

            Sleeper.sleep(200L);
         }

         // Confirms only when status is exactly 2; any higher status leaves without confirming.
         if (TradeManager.current().status == 2) {
            ClientSender.get().confirmTrade();
            TradeManager.current().state = 2;
         }
      } else {
         // Not enough coins
         if (TradeManager.tradeOpen) {
            ClientSender.get().cancelTrade();
         }

         ChatUtil.sendMessage(this.partnerName, "Hiện mk ko đủ xu, xin bạn quay lại sau");
      }
   }

   // Offers all of our coins to the partner and confirms after a short wait.
   private void offerCoins() {
      InventorySlot[] slots = new InventorySlot[12];
      cancelled = false;
      if (!ChatUtil.isReady()) {
         if (TradeManager.tradeOpen) {
            ClientSender.get().cancelTrade();
            Sleeper.sleep(1000L);
         }

         Sleeper.sleep(500L);
         ChatUtil.sendMessage(this.partnerName, "Hãy đồng ý giao dịch");
      } else {
         // Offer all of our coins
         TradeManager.current().offerAmount = GameState.current().coins;
         TradeManager.myOffer = new InventorySlot[12];
         ClientSender.get().offerItems(GameState.current().coins, slots);
         TradeManager.current().state = 1;
         long startTime = System.currentTimeMillis();

         // Waits up to 20 s for status 1 before inspecting the partner's offer.
         while (TradeManager.current().status != 1) {
            if (cancelled || System.currentTimeMillis() - startTime >= 20000L) {
               if (TradeManager.tradeOpen) {
                  ClientSender.get().cancelTrade();
                  Sleeper.sleep(1000L);
               }

               Sleeper.sleep(500L);
               ChatUtil.sendMessage(this.partnerName, "Hãy giao dịch lại");
               return;
            }

            Sleeper.sleep(200L);
         }

         // The 6 s hold and the 20 s limit that follow both count from this moment.
         startTime = System.currentTimeMillis();
         if (TradeManager.current().coinsOffered < 0) {
            if (TradeManager.tradeOpen) {
               ClientSender.get().cancelTrade();
               Sleeper.sleep(1000L);
            }

            Sleeper.sleep(500L);
            ChatUtil.sendMessage(this.partnerName, "Cần giao dịch " + 0 + "k xu");
         } else {
            // Check they are only trading coins
            for (int n = 0; n < TradeManager.partnerOffer.length; n++) {
               if (TradeManager.partnerOffer[n] != null
                  && ItemRegistry.find(TradeManager.partnerOffer[n].def.id) == null) {
                  if (TradeManager.tradeOpen) {
                     ClientSender.get().cancelTrade();
                     Sleeper.sleep(1000L);
                  }

                  Sleeper.sleep(500L);
                  ChatUtil.sendMessage(this.partnerName, "Chỉ giao dịch xu");
                  return;
               }
            }

            // After a 6 s hold the trade is confirmed, then the routine waits for status 2 within
            // the same 20 s window.
            while (System.currentTimeMillis() - startTime < 6000L) {
               if (cancelled) {
                  Sleeper.sleep(500L);
                  ChatUtil.sendMessage(this.partnerName, "Hãy giao dịch lại");
                  return;
               }

               Sleeper.sleep(200L);
            }

            ClientSender.get().confirmTrade();
            TradeManager.current().state = 2;

            while (TradeManager.current().status < 2) {
               if (cancelled || System.currentTimeMillis() - startTime >= 20000L) {
                  if (TradeManager.tradeOpen) {
                     ClientSender.get().cancelTrade();
                     Sleeper.sleep(1000L);
                  }

                  Sleeper.sleep(500L);
                  ChatUtil.sendMessage(this.partnerName, "Hãy giao dịch lại");
                  return;
               }

               Sleeper.sleep(200L);
            }
         }
      }
   }

   // Main automation tick for the trade script.
   public final void execute() {
      // With no bag data on a reachable or inside map, the same action is requested twice with
      // pauses; the tick then ends, so the bag is checked again next time.
      if (GameState.current().bag == null
         && (GameState2.isReachable(GameState2.currentMap) || GameState2.isInside(GameState2.currentMap))) {
         // Bag contents not known yet — send action 5 twice
         TradeManager.current();
         TradeManager.performAction(5, 0, 0);
         Sleeper.sleep(1000L);
         TradeManager.current();
         TradeManager.performAction(5, 0, 0);
         Sleeper.sleep(2000L);
      } else if (GameState.current().health <= 0) {
         waitForRevive();
      } else if (super.mapIndex == GameState2.currentMap && super.slotIndex == GameState2.currentZone) {
         int count;
         if (GameState.current().bag != null
            && (GameState2.isReachable(GameState2.currentMap) || GameState2.isInside(GameState2.currentMap))) {
            count = 0;
            int n = 0;

            // Finds the first registered item present in inventory and takes its owned count; if
            // none is present, count stays 0.
            while (true) {
               if (n < ItemRegistry.items.size()) {
                  TradeItem item = (TradeItem)ItemRegistry.items.elementAt(n);
                  if (GameState.current().findItem(item.def.id) == null) {
                     ++n;
                     continue;
                  }

                  count = item.countOwned();
               }

               // Holding more than 12 units of that item skips restocking from the bag.
               if (count > 12) {
                  break;
               }

               boolean hasBagItem = false;
               if (GameState.current().bag != null) {
                  for (count = 0; count < ItemRegistry.items.size(); count++) {
                     TradeItem item = (TradeItem)ItemRegistry.items.elementAt(count);
                     if (GameState.current().findInBag(item.def.id) != null) {
                        hasBagItem = true;
                        break;
                     }
                  }
               }

               // When the bag holds a registered item and no window is open, matching bag slots
               // are sent to dropItem, at most as many per registered item as freeSlots() reports,
               // and the tick ends.
               if (hasBagItem && !TradeManager.tradeOpen) {
                  TradeManager.current();
                  TradeManager.performAction(5, 0, 0);

                  // The bag is scanned from its start for each registered item
                  int bagIndex = 0;
                  for (count = 0; count < ItemRegistry.items.size(); count++) {
                     TradeItem registered = (TradeItem)ItemRegistry.items.elementAt(count);
                     int free = GameState.current().freeSlots();

                     for (bagIndex = 0; bagIndex < GameState.current().bag.length; bagIndex++) {
                        InventorySlot bagSlot;
                        if ((bagSlot = GameState.current().bag[bagIndex]) != null
                           && bagSlot.def.id == registered.def.id
                           && free > 0) {
                           ClientSender.get().dropItem(bagSlot.index);
                           --free;
                        }
                     }
                  }

                  Sleeper.sleep(250L);
                  return;
               }
               break;
            }
         }

         if (this.pendingRequest) {
            // Waiting to accept or complete a trade — find the partner nearby
            String wanted;
            wanted = this.partnerName;
            GameState partner = null;

            // The partner is matched by exact name among nearby players.
            for (count = 0; count < TradeManager.players.size(); count++) {
               GameState candidate;
               if ((candidate = (GameState)TradeManager.players.elementAt(count)).name.equals(wanted)) {
                  partner = candidate;
                  break;
               }
            }

            // An absent partner is told the current map name and zone, and the request is dropped
            // rather than retried.
            if (partner == null) {
               if (this.partnerName != null) {
                  ChatUtil.sendMessage(
                     this.partnerName,
                     "Đến "
                        + GameState2.mapNames[GameState2.currentMap]
                        + " khu "
                        + GameState2.currentZone
                        + " để giao dịch nào bạn ơi!!"
                  );
               }

               this.pendingRequest = false;
            } else if (StringUtil.isSupplier(this.partnerName) && !this.partnerName.equals("")) {
               this.offerCoins();
               this.pendingRequest = false;
            } else {
               if (this.offerMode) {
                  this.executeCoinTrade(partner);
               } else {
                  this.executeItemTrade(partner);
               }

               Sleeper.sleep(500L);
               this.pendingRequest = false;
               // Assumes the registry holds at least one item; when its first item is stackable,
               // the trade window is closed and state refreshed after every trade.
               TradeItem first = (TradeItem)ItemRegistry.items.elementAt(0);
               if (first.def.stackable) {
                  ClientSender.get().closeTrade();
                  ChatUtil.refreshState();
                  ChatUtil.refresh();
                  Sleeper.sleep(200L);
               }
            }
         } else {
            // Idle at trade spot — chat periodically to attract buyers
            if (GameState.current().x != this.mapX || GameState.current().y != this.mapY) {
               GameState.current().moveTo(this.mapX, this.mapY);
               Sleeper.sleep(1000L);
            }

            long now = System.currentTimeMillis();
            String message;
            // Advertises only once the interval has passed and AutoChat has a non-empty message,
            // wrapping it in two random numbers from 0 to 98, e.g. "17 msg 42".
            if (now - this.lastChatTime >= AutoChat.interval
               && !(message = AutoChat.nextMessage()).equals("")) {
               ClientSender.get().sendChat(
                  randomNumber(99) + " " + message + " " + randomNumber(99)
               );
               this.lastChatTime = System.currentTimeMillis();
            }
         }
      } else {
         // Go back to the saved map and zone
         navigateTo(this.mapIndex, super.slotIndex, -1, -1);
      }
   }

   public final String toString() {
      return "Bán đồ";
   }

   public static void cinitclone() {
      // modeName is the same word handleTradeCommand accepts for a list-free trade.
      modeName = new String(new char[]{'v', 't', 'h'});
      modeLabel = new String(new char[]{'v', 't', 'h', 'a', 't'});
      tradeEnabled = true;
      random = new Random();
   }

   public static void clears() {
      // Afterwards tradeEnabled is false, so executeItemTrade skips the modeName check;
      // randomNumber needs cinitclone to run again before use.
      modeName = modeLabel = null;
      tradeEnabled = cancelled = false;
      random = null;
   }
}
