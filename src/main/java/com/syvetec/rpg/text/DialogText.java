/*
 * Supplies the game's dialog strings. buildDialogText picks a text through nested checks on type,
 * mapId, roofId and dialogCounter, and returns "Oh la la" when nothing matches. getDialogText logs
 * its arguments and delegates to buildDialogText. getEventMessage maps event codes to one-line
 * messages, and choiceReply gives the reply to a yes/no choice. Many texts end with a marker
 * phrase from Messages.getDialogueText. DialogActions.runDialogAction compares the chosen answer
 * with those same phrases, so each appended phrase decides what happens in the game.
 */
package com.syvetec.rpg.text;

import android.util.Log;

import com.syvetec.rpg.GameView;
import com.syvetec.rpg.constants.GameConstants;

//-----------------------------------------------------------------
// Dialog texts of people, monsters and events
//-----------------------------------------------------------------
public class DialogText {
    /**
     * Only dialogType 1 yields text: choiceResult 1 gives the approving reply and any other value
     * gives the scolding one. Every other type returns an empty string.
     */
    public static String choiceReply(int dialogType, int choiceResult) {

        String replyText = "";

        if (dialogType == 1) {
            if (choiceResult == 1) {
                replyText = "Ok, good choice.@You are clever, you will have the bright future waiting for you.";
            } else {
                replyText = "Oh, how regretful@You are the most idiot I've ever met.";
            }
        }

        return replyText;
    }

    public static String getDialogText(int type, int mapId, int roofId, int dialogCounter) {
        Log.d("map30", type + " and " + dialogCounter);
        return buildDialogText(type, mapId, roofId, dialogCounter);
    }

    /**
     * Codes are checked one after another and the first equal one wins. An unknown code returns an
     * empty string, so callers get no message rather than null.
     */
    public static String getEventMessage(int code, GameView gv) {
        String eventMessage = "";

        if (code == 61) {
            eventMessage = "Wow!!! you save my cat.";
        } else if (code == GameConstants.EVENT_WAY_OPENED) {
            eventMessage = "The way has been opened!";
        } else if (code == GameConstants.EVENT_SHIP_GIVEN) {
            eventMessage = "Sail her carefully, she is my precious.";
        } else if (code == GameConstants.EVENT_SHRINE_RAISED) {
            eventMessage = "The shrine has been brought up!";
        } else if (code == 85) {
            eventMessage = "Now the peace has returned to our hometown. @Thanks a lot. @If there is anything I can be a help, please tell me.";
        } else if (code == 87) {
            eventMessage = "The world is so wide to be explored. And the evil to be destroyed!";
        } else if (code == 88) {
            eventMessage = "Keep fighting, my grandson.";
        } else if (code == 89) {
            eventMessage = "Meowwwww!! (Thanks!!)";
        } else if (code == 92) {
            eventMessage = "Please bring peace to us.";
        } else if (code == 93) {
            eventMessage = "The Black Knight is so powerful now.";
        } else if (code == GameConstants.EVENT_LAVA_CLEARED) {
            eventMessage = "All lavas have gone.";
        }

        return eventMessage;
    }

    /**
     * The else-if chain on type runs in source order rather than numeric order. That order matters
     * where one type appears twice with a narrower condition, as types 14 and 17 do below.
     */
    public static String buildDialogText(int type, int mapId, int roofId, int dialogCounter) {
        // This fallback is returned for any combination no branch below covers, for example type 0
        // with mapId 1.
        String dialogText = "Oh la la";
        Log.d("gddd", type + " and " + mapId + " and " + roofId + " and " + dialogCounter);
        // Type 0 ignores roofId. Its three counter checks are separate ifs, but the counters are
        // distinct, so at most one assignment runs.
        if (type == 0) {
            if (mapId == 0) {
                if (dialogCounter == 1) {
                    dialogText = "This mountain looks strange.";
                }
                if (dialogCounter == 2) {
                    dialogText = "What is this?";
                }
                if (dialogCounter == 3) {
                    dialogText = "Ouch so hot!!";
                }
            }
        } else if (type == 1) {
            if (mapId == 0) {
                // On map 0, roofId 1 uses counters 1 and 2. Any other roofId falls to counters 5
                // to 8, so counter 1 with roofId 0 keeps the fallback.
                if (roofId == 1) {
                    if (dialogCounter == 1) {
                        // The appended dynamite phrase is what runDialogAction matches to give the
                        // dynamite to a party member and set flag 88.
                        dialogText = "My grandson. As you have already seen that once again the evils have crept into our mankind. @At the time of my senility, you\u2019re our only hope to bring the peace back to us. @However, this journey is full with dangers as there is a vast amount of brutal monsters all over the places. @So priorly go find your companions who share the same fate with you. @That way your mission would be about to be achieved. Good luck my grandson.@Anyway don't forget to talk to my soldier. He has some very important things to tell you.#Oh, you've finally got a companion!@Now you\u2019re ready to wander further. Take this thing to explode the mountain at the south of our castle.@" + Messages.getDialogueText(Messages.dynamiteText);
                    } else if (dialogCounter == 2) {
                        dialogText = "Tap the monster!\nTap the monster!\nAnd tap the monster!\n@Don't forget to tap the monster when you want to assign a normal attack.@Because there is no such command in the command box. You just have to tap the monster directly!@That is all from me!";
                    }
                } else if (dialogCounter == 5) {
                    // The trailing "(" makes the last line offer yes/no; GameView.startDialogue
                    // answers it with choiceReply(1, answer).
                    dialogText = "You should talk to many ones as you can. @Some of them might give you an important information.(";
                } else if (dialogCounter == 6) {
                    dialogText = "Our king is a legend. He with companions once wandered and subdued the archfiend to return the peace to us!";
                } else if (dialogCounter == 7) {
                    dialogText = "There is a knight at Engarland, the village at the north. @But he's kind of rather shy and humble. @Sometime I think he is just coward!";
                } else if (dialogCounter == 8) {
                    dialogText = "You are his descendant. Don't let him down!";
                }
            }
        } else if (type == 2) {
            // Type 2 is keyed on roofId 0 together with mapId 0, 1 or 2. Any other roofId returns
            // the fallback.
            if (roofId == 0 && mapId == 0) {
                if (dialogCounter == 1) {
                    dialogText = "The cave at north is full of cruel monsters. @But if you risk yourself there, you might find something precious in return.";
                } else if (dialogCounter == 2) {
                    dialogText = "He loves cat more than anything. You know whom I meant!";
                }
            } else if (roofId == 0 && mapId == 1) {
                if (dialogCounter == 1) {
                    dialogText = "Don't check any barrel. There is nothing inside of it.";
                }
            } else if (roofId == 0 && mapId == 2) {
                if (dialogCounter == 1) {
                    dialogText = "M e o w . . . (I'm sick)";
                } else if (dialogCounter == 2) {
                    // The rollOkText phrase at the end makes runDialogAction recruit through
                    // recruitBrent, once only, guarded by flag 61.
                    dialogText = "Oh! you are the one whose purpose is to subdue the archfiend?@I would like to join you, but so sad, I can't leave my beloved cat alone here. She is so sick now. Without my takecares, she might die soon!#Oh goshhh! you saved my cat!!@" + Messages.getDialogueText(Messages.rollOkText);
                }
            }
        } else if (type == 3) {
            if (mapId == 0 && roofId == 0) {
                if (dialogCounter == 1) {
                    dialogText = "Our chief just died because we couldn\u2019t find the panacea. @There was only one of it in this world. Someone must already take and use it.";
                } else if (dialogCounter == 2) {
                    dialogText = "I just knew that an evil has a heart too.";
                } else if (dialogCounter == 3) {
                    dialogText = "Welcome to Gabardine.";
                }
            } else if (mapId == 1 && dialogCounter == 1) {
                dialogText = "Our white mage rejected the heart of the evil knight. @So he kidnapped her instead. Please bring her back before something bad happens!";
            }
        } else if (type == 13) {
            // Only counter 2 answers here. The fightHerText phrase makes runDialogAction recruit
            // Lucas, free two cells and load encounter 52.
            if (mapId == 0 && roofId == 0 && dialogCounter == 2) {
                dialogText = "Oh you come at a right time!@" + Messages.getDialogueText(Messages.fightHerText);
            }
        } else if (type == 18) {
            // Counter 1 ends in itemHintText, which recruits through recruitAlice. Counter 2 ends
            // in pureGirlText, which loads encounter 51.
            if (mapId == 0 && roofId == 2) {
                if (dialogCounter == 1) {
                    dialogText = "Actually he was smart and I didn\u2019t care if he\u2019s a human or monster. @Regretted for him that I prefer a girl. Anyway, it\u2019s time to save the world now.@" + Messages.getDialogueText(Messages.itemHintText);
                } else if (dialogCounter == 2) {
                    dialogText = "What?? You wanna take her back???@" + Messages.getDialogueText(Messages.pureGirlText);
                }
            }
        } else if (type == 4) {
            if (mapId == 0 && roofId == 0) {
                if (dialogCounter == 1) {
                    dialogText = "There is a spell that can double your ally's attack power. @But I cannot remember the name.";
                } else if (dialogCounter == 2) {
                    dialogText = "Formation command is useful. Member at the more-front will get the most chance to be attacked. @So placing the weak ones behind is a good strategy!";
                } else if (dialogCounter == 3) {
                    dialogText = "Whip has quite a low attack power. But do you know what is so good about it?@It can be used to attack a group of monster instead of one at a time!";
                }
            } else if (mapId == 1) {
                if (dialogCounter == 1) {
                    dialogText = "Our village headman has gone to suppress the monster in the forest maze at west. @Please go to save him.@And keep this in mind. When you enter the forest, do remember the entrance, or you will never get back again!!";
                }
            } else if (mapId == 2 && dialogCounter == 1) {
                dialogText = "Between monster and thief. I more fear the latter.";
            }
        } else if (type == 5) {
            if (mapId == 0 && roofId == 0) {
                if (dialogCounter == 1) {
                    // The goldKeyText phrase leads runDialogAction to give TextCodes.GOLD_KEY
                    // through addToFreeGroup and set flag 66.
                    dialogText = "The headman of Midrashot has risked himself inside the scary forest. Lucky for me because I owed him a sum of money! Hope I'll not see him again haha#Oh god! You're still alive!?!!?? I m.. mean it's really good to see you again!. But I can't afford to pay you back right now. So please take this instead.@" + Messages.getDialogueText(Messages.goldKeyText);
                } else if (dialogCounter == 2) {
                    dialogText = "Have you ever seen a roof above the sea somewhere? @It has been believed that, it's a shrine where a great monster lives. @it's poor that no matter how strong you are, you cannot go fight him in there. @Yes, because you cannot breathe in the sea!";
                } else if (dialogCounter == 3) {
                    dialogText = "You can cast Exit in any dungeon to get out of it immediately.";
                }
            }
        } else if (type == 6) {
            // Type 6 checks neither mapId nor roofId, so these three lines apply on every map.
            if (dialogCounter == 1) {
                dialogText = "Be careful when you are on the ship. Monsters can attack you as well.";
            } else if (dialogCounter == 2) {
                dialogText = "When you cast teleport spell or use winglet, @I don't know why, but the ship will miraculously go with you too!";
            } else if (dialogCounter == 3) {
                dialogText = "Sail to the east and you will find a new land with villages.";
            }
        } else if (type == 7) {
            if (mapId == 1 && roofId == 0 && dialogCounter == 1) {
                dialogText = "There is a village behind the cave at south. But there is a monster blocking at the way out.@So no one has ever passed there since.";
            }
        } else if (type == 8) {
            if (mapId == 0) {
                if (dialogCounter == 1) {
                    dialogText = "You can find The best equipment in our village.";
                } else if (dialogCounter == 2) {
                    dialogText = "There is an island surrounded with lavas. No any human has ever crossed that. @But my grandfather once said that there is an item that can suppress it.";
                } else if (dialogCounter == 3) {
                    dialogText = "Dragon whip has the highest attack of value of its kind. You should get it.";
                }
            } else if (mapId == 1 && roofId == 0 && dialogCounter == 1) {
                dialogText = "Some equipment is better than the legendary ones.";
            }
        } else if (type == 11) {
            if (mapId == 0 && roofId == 1 && dialogCounter == 1) {
                // The fightAskText phrase has no matching branch in runDialogAction, so showing it
                // changes no game state there.
                dialogText = Messages.getDialogueText(Messages.fightAskText);
            }
        } else if (type == 14 && !(mapId == 0 && roofId == 1)) {
            if (dialogCounter == 1) {
                dialogText = Messages.getDialogueText(Messages.cantPassText);
            }
        } else if (type == 19) {
            if (dialogCounter == 1) {
                // askItemText, underGroundText, burnText and ancestorsText in the branches below
                // load encounters 54, 55, 56 and 57 in runDialogAction.
                dialogText = "I love my peaceful life here. @" + Messages.getDialogueText(Messages.askItemText);
            }
        } else if (type == 15) {
            if (dialogCounter == 1) {
                dialogText = "It\u2019s you who brought me up above the sea? @" + Messages.getDialogueText(Messages.underGroundText);
            }
        } else if (type == 16) {
            if (dialogCounter == 1) {
                dialogText = "You\u2019ve come so far enough. But no more. @" + Messages.getDialogueText(Messages.burnText);
            }
        } else if (type == 17 && !(mapId == 0 && roofId == 2)) {
            if (dialogCounter == 1) {
                dialogText = "I have been waiting for you. @" + Messages.getDialogueText(Messages.ancestorsText);
            }
        } else if (type == 21) {
            if (mapId == 0 && roofId == 0 && dialogCounter == 1) {
                dialogText = "I will tell you one secret. @You can go to the other land from the teleporting point inside. @But you must have the key first. ";
            }
        } else if (type == 23) {
            if (dialogCounter == 1) {
                dialogText = "I'm old now.";
            }
        } else if (type == 25) {
            if (mapId == 0 && roofId == 0 && dialogCounter == 1) {
                // runDialogAction has no branch for lessonText, so this line is shown without any
                // follow-up action.
                dialogText = "Humans are not allowed to pass. @" + Messages.getDialogueText(Messages.lessonText);
            }
        } else if (type == 14) {
            if (mapId == 0 && roofId == 1 && dialogCounter == 1) {
                dialogText = "Hey, who do hell are you wanting my things back???@Once they're mine, they're mine. @" + Messages.getDialogueText(Messages.mineTooText);
            }
        } else if (type == 17) {
            if (mapId == 0 && roofId == 2 && dialogCounter == 1) {
                dialogText = Messages.getDialogueText(Messages.preciousText);
            }
        } else if (type == 26) {
            if (dialogCounter == 1) {
                dialogText = "They said the path to bring our peacefulness back lies somewhere in this room.@Only you have to put somethings with the same shape and color into the holes.";
            }
        } else if (type == 30) {
            // Counter 2 returns the keyword phrase on its own; in runDialogAction that phrase
            // turns units to face down and starts the ending fade.
            if (dialogCounter == 1) {
                dialogText = Messages.getDialogueText(Messages.lastWordPrompt);
            } else if (dialogCounter == 2) {
                dialogText = Messages.getDialogueText(Messages.keywordText);
            }
        } else if (type == 32) {
            // Only counter 8 is handled for type 32; every other counter gives the fallback.
            if (dialogCounter == 8) {
                dialogText = "Thanks Han. It has been a great time. I've achieved things that I alone wouldn't be able to do so.@And especially, I've got my most valuable thing back!@For now, I will keep practicing until I become the one.@Good to have known two of you.@Hope we will join together again when the time has come.@" + Messages.getDialogueText(Messages.goodLuckText);
            }
        } else if (type == 99 && dialogCounter == 1) {
            // Type 99 also ends in keywordText, so it leads to the same ending sequence as type
            // 30.
            dialogText = "Finally you made it! As I has expected. @Now it's time for you to get a rest. @" + Messages.getDialogueText(Messages.keywordText);
        }
        return dialogText;
    }
}
