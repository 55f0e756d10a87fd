// Loads the GameTunes sample data into a running Parse Server through its REST API, with the
// master key. Run by scripts/backend.sh; does nothing when the Game class already has objects.
//
// Pixel Quest (position 1): 27 visible categories and one hidden one, so that a second page of 24
// exists. Star Courier (position 2): four categories. "treasure" is in dialogue of both games,
// "Troll" only in a category name, "treasure?" only literally in Pixel Quest.
const fs = require('fs');
const path = require('path');

const server = process.env.PARSE_SERVER_URL;
const headers = {
    'X-Parse-Application-Id': process.env.PARSE_APP_ID,
    'X-Parse-Master-Key': process.env.PARSE_MASTER_KEY,
};
const types = { '.png': 'image/png', '.mp3': 'audio/mpeg', '.ogg': 'audio/ogg', '.wav': 'audio/wav' };

// Sound rows are [dialogue, context, listens, media file]; a null context leaves the field out.
const games = [
    {
        gameName: 'Pixel Quest', gameBy: 'Quavovo Sample Studio', position: 1, cover: 'cover-red.png',
        gameLegalUrl: 'https://example.com/pixel-quest/legal',
        // [categoryName, isVisible (undefined leaves the field out), sounds]
        categories: [
            ['Alchemist', true], ['Ancient Golem'], ['Archer'], ['Bandit King', true], ['Blacksmith'],
            ['Captain'], ['Cave Troll', true, [
                ['Smash!', 'Angry roar', 65, 'beep.mp3'],
                ['Me hungry.', 'Idle grumble', 12, 'chime.ogg'],
            ]],
            ['Dragon'], ['Elder Mage', true], ['Forest Spirit'], ['Guard'], ['Hermit'],
            ['Hidden Debug Room', false],
            ['Innkeeper', true], ['Jester'], ['Knight', undefined, [
                ['For the kingdom!', 'Knight battle cry', 80, 'chime.ogg'],
                ['None shall pass.', 'Guarding the bridge', 210, 'beep.mp3'],
                ['Halt!', null, 18, 'beep.mp3'],
            ]],
            ['Librarian'], ['Merchant', true, [
                ['Buy something, will ya?', 'Merchant greeting', 95, 'beep.mp3'],
                ['Treasure maps, half price!', 'Merchant sale', 20, 'chime.ogg'],
            ]],
            ['Miner'], ['Narrator'], ['Oracle'], ['Pirate', true, [
                ["Where's me treasure?", 'Pirate greeting', 120, 'beep.mp3'],
                ['Walk the plank!', 'Pirate attack', 45, 'chime.ogg'],
                ['Arr!', '', 300, 'beep.mp3'],
            ]],
            ['Queen'], ['Ranger'], ['Shopkeeper'], ['Skeleton'], ['Thief'], ['Wizard', true, [
                ['Zap!', 'Lightning spell', 7, 'buzz.wav'],
                ['Magic is in the air.', 'Wizard idle', 150, 'chime.ogg'],
            ]],
        ],
    },
    {
        gameName: 'Star Courier', gameBy: 'Orbit Works', position: 2, cover: 'cover-blue.png',
        gameLegalUrl: 'https://example.com/star-courier/legal',
        categories: [
            ['Captain Vega', true, [['Set course for home.', 'Captain orders', 77, 'chime.ogg']]],
            ['Droid', undefined, [
                ['Beep boop.', 'Droid chatter', 88, 'beep.mp3'],
                ['Delivery confirmed.', 'Droid report', 25, 'chime.ogg'],
            ]],
            ['Mechanic', undefined, [["She'll hold together.", 'Mechanic repairs', 5, 'beep.mp3']]],
            ['Space Pirate', true, [
                ['Hand over the treasure, courier!', 'Space pirate ambush', 140, 'beep.mp3'],
                ['Raise the shields!', 'Space pirate ship', 60, 'chime.ogg'],
            ]],
        ],
    },
];

async function call(method, route, body, type = 'application/json') {
    const res = await fetch(server + route, { method, body, headers: { ...headers, 'Content-Type': type } });
    const json = await res.json();
    if (!res.ok) throw new Error(`${method} ${route}: ${res.status} ${JSON.stringify(json)}`);
    return json;
}

const create = (className, fields) => call('POST', '/classes/' + className, JSON.stringify(fields));
const pointer = (className, object) => ({ __type: 'Pointer', className, objectId: object.objectId });

async function main() {
    // A limit, not count=1: on Postgres an unfiltered count is the planner's estimate, 0 at first.
    const existing = await call('GET', '/classes/Game?limit=1');
    if (existing.results.length > 0) {
        console.log('Sample data already there.');
        return;
    }

    // Each media file is uploaded once; the server answers with its name and http URL.
    const files = {};
    for (const name of fs.readdirSync(path.join(__dirname, 'media')).sort()) {
        const data = fs.readFileSync(path.join(__dirname, 'media', name));
        files[name] = await call('POST', '/files/' + name, data, types[path.extname(name)]);
    }
    const thumbs = ['thumb-green.png', 'thumb-yellow.png'];

    let categoryCount = 0, soundCount = 0;
    for (const g of games) {
        const game = await create('Game', {
            gameName: g.gameName, gameBy: g.gameBy, position: g.position, gameLegalUrl: g.gameLegalUrl,
            gameCoverRemote: files[g.cover].url,
            gameCover: { __type: 'File', name: files[g.cover].name },
        });
        for (const [categoryName, isVisible, sounds = []] of g.categories) {
            const fields = {
                categoryName, game: pointer('Game', game), coverWidth: 16, coverHeight: 16,
                remoteThumbnail: files[thumbs[categoryCount++ % thumbs.length]].url,
            };
            if (isVisible !== undefined) fields.isVisible = isVisible;
            const category = await create('Category', fields);
            for (const [dialogue, context, listens, media] of sounds) {
                const sound = {
                    dialogue, listens, flags: 0, fileUrl: files[media].url,
                    category: pointer('Category', category), game: pointer('Game', game),
                };
                if (context !== null) sound.context = context;
                await create('Sound', sound);
                soundCount++;
            }
        }
    }
    console.log(`Loaded ${games.length} games, ${categoryCount} categories, ${soundCount} sounds.`);
}

main().catch(e => {
    console.error(e.message);
    process.exit(1);
});
