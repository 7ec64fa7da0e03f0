#!/usr/bin/env python3
"""Builds the bundled question database src/main/res/raw/pcautonewx.db.

The schema is taken from the greenDAO DAOs themselves (the CREATE TABLE statement of every
lc/bean/*Dao.java createTable), and user_version is DaoMaster.SCHEMA_VERSION, so DevOpenHelper
finds the file current. The questions come from tools/question_data.txt. A picture question's
placeholder picture (a plain shape in one colour) is drawn into src/main/assets/question/, where
the exercise screens read a media path that is not a downloaded file (the path less its first "/").

    python3 tools/make_question_db.py
"""
import os
import random
import re
import sqlite3
import struct
import zlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BEAN = os.path.join(ROOT, 'src/main/java/cn/com/velbetia/android/browser/learndrivecar/bean')
OUT = os.path.join(ROOT, 'src/main/res/raw/pcautonewx.db')
DATA = os.path.join(ROOT, 'tools/question_data.txt')
PICTURES = os.path.join(ROOT, 'src/main/assets/question')
COLOURS = {'red': (214, 40, 40), 'green': (40, 160, 70), 'yellow': (245, 190, 20), 'blue': (30, 90, 200)}

DRIVER_TYPES = [(1, '小车'), (2, '客车'), (3, '货车')]
SUBJECTS = [(1, '科目一', 1), (2, '科目二', 2), (3, '科目三', 3), (4, '科目四', 4)]
CHAPTERS = [
    (1, '道路交通安全法律、法规和规章', 1, 1), (2, '道路交通信号及其含义', 2, 1),
    (3, '安全行车、文明驾驶基础知识', 3, 1), (4, '机动车驾驶操作相关基础知识', 4, 1),
    (28, '违法行为综合判断与案例分析', 1, 4), (29, '安全行车常识', 2, 4),
    (30, '常见交通标志、标线和交通手势辨识', 3, 4), (31, '驾驶职业道德和文明驾驶常识', 4, 4),
    (32, '恶劣气候和复杂道路条件下驾驶常识', 5, 4), (33, '紧急情况下避险常识', 6, 4),
    (34, '交通事故救护及常见危化品处置常识', 7, 4),
]
# (id, name, seq, subject); the ids are what the exercise screens test (1/3 two options, 5 multiple)
QUESTION_TYPES = [(1, '判断题', 1, 1), (2, '单选题', 2, 1), (3, '判断题', 1, 4), (4, '单选题', 2, 4),
                  (5, '多选题', 3, 4)]
# content types 2/4 show a picture and 5 a video; the bundled questions are text or picture
CONTENT_TYPES = [(1, '文字题', 1, 1), (2, '图片题', 2, 1), (3, '文字题', 1, 4), (4, '图片题', 2, 4),
                 (5, '动画题', 3, 4)]
KNOWLEDGE_POINTS = [
    (1, '驾驶证和记分', '驾驶证申领、实习期、有效期及记分周期内的记分与处罚规定。', 1),
    (2, '道路通行速度', '没有限速标志时，城市道路与公路、高速公路以及特殊路段的最高车速。', 1),
    (3, '信号灯和手势', '绿灯、黄灯、红灯、方向指示信号灯和交通警察手势信号的含义。', 1),
    (4, '标志和标线', '禁令、警告、指示标志和各类道路标线的颜色、形状与含义。', 1),
    (5, '安全文明驾驶', '会车、超车、让行、灯光使用和停车的安全文明要求。', 1),
    (6, '车辆操纵', '仪表指示、起步检查和制动等基本操作知识。', 1),
    (7, '违法行为判断', '综合案例中超速、酒驾、违法停车等违法行为的判断。', 4),
    (8, '安全行车常识', '高速公路、路口、学校区域等常见路段的安全驾驶要点。', 4),
    (9, '标志标线与手势', '常见交通标志、标线及交通警察手势的辨识。', 4),
    (10, '恶劣气候和复杂道路', '雨、雪、雾、大风、涉水、山区道路等条件下的驾驶方法。', 4),
    (11, '紧急避险', '爆胎、制动失灵、侧滑、落水、火灾等紧急情况的处置。', 4),
    (12, '事故救护和危化品', '事故现场救护和危险化学品泄漏时的处置常识。', 4),
]
# easy-to-learn points: (id, name, knowledge point whose questions it holds, (k, n): its k-th of n runs of that
# point's questions, subject); a subject's ids follow one another (the exercise's next point is id + 1), and
# 轻松学 offers its share from 12 passed points on
EASY_POINTS = [(1, '驾驶证申领与记分', 1, (1, 4), 1), (2, '违法处理与实习期', 1, (2, 4), 1),
               (3, '记分与处罚', 1, (3, 4), 1), (4, '证件与标志', 1, (4, 4), 1), (5, '限速规定', 2, (1, 1), 1),
               (6, '信号灯与手势', 3, (1, 2), 1), (7, '信号灯辨识', 3, (2, 2), 1), (8, '标志与标线', 4, (1, 2), 1),
               (9, '车道标线', 4, (2, 2), 1), (10, '停车、事故与灯光', 5, (1, 3), 1), (11, '超车会车与让行', 5, (2, 3), 1),
               (12, '文明驾驶', 5, (3, 3), 1), (13, '车辆操纵', 6, (1, 1), 1),
               (14, '违法行为判断', 7, (1, 1), 4), (15, '高速公路行车', 8, (1, 4), 4), (16, '道路行车常识', 8, (2, 4), 4),
               (17, '行车安全与禁忌', 8, (3, 4), 4), (18, '文明驾驶常识', 8, (4, 4), 4), (19, '交通标志辨识', 9, (1, 3), 4),
               (20, '交通标线辨识', 9, (2, 3), 4), (21, '手势与标志', 9, (3, 3), 4), (22, '恶劣天气驾驶', 10, (1, 2), 4),
               (23, '雨雪雾与山区道路', 10, (2, 2), 4), (24, '紧急避险', 11, (1, 2), 4), (25, '落水、熄火与火灾', 11, (2, 2), 4),
               (26, '事故救护和危化品', 12, (1, 1), 4)]


def dao_schema():
    """CREATE TABLE statements exactly as the DAOs' createTable(db, false) builds them."""
    statements = []
    for name in sorted(os.listdir(BEAN)):
        if not name.endswith('Dao.java') or name == 'GreenDao.java':
            continue
        src = re.sub(r'//[^\n]*', '', open(os.path.join(BEAN, name), encoding='utf-8').read())
        m = re.search(r'void createTable\(.*?db\.execSQL\((.*?)\);\s*\n', src, re.S)
        sql = ''.join(re.findall(r'"((?:[^"\\]|\\.)*)"', m.group(1)))
        statements.append(sql)
    return statements


def schema_version():
    src = open(os.path.join(BEAN, 'DaoMaster.java'), encoding='utf-8').read()
    return int(re.search(r'SCHEMA_VERSION\s*=\s*(\d+)', src).group(1))


def read_questions():
    questions = []
    for line in open(DATA, encoding='utf-8'):
        line = line.rstrip('\n')
        if not line or line.startswith('#'):
            continue
        f = line.split('|')
        kind, chapter, kp = f[0], int(f[1]), int(f[2])
        if kind == 'M':
            stem, options, right, explain = f[3], f[4].split(';'), f[5], f[6]
        elif kind == 'S':
            stem, explain = f[3], f[6]
            options = [f[4]] + f[5].split(';')
            right = None
        else:
            stem, options, right, explain = f[3], ['正确', '错误', '', ''], '1' if f[4] == 'T' else '2', f[5]
            f.insert(6, '')  # a judgement line has one field less before the licence types
        types = f[7] if len(f) > 7 and f[7] else '1,2,3'
        questions.append(dict(kind=kind, chapter=chapter, kp=kp, content=stem, options=options, right=right,
                              explain=explain, driver_types=[int(t) for t in types.split(',')],
                              picture=f[8] if len(f) > 8 else ''))
    return questions


def draw(picture):
    """Writes the placeholder PNG of a picture named shape-colour (circle, triangle or octagon) and
    returns its media path: 160 x 160, the shape in that colour on white."""
    shape, colour = picture.split('-')
    size, r = 160, 70
    inside = {'circle': lambda x, y: x * x + y * y <= r * r,
              'triangle': lambda x, y: -r <= y <= r * 0.8 and abs(x) <= (y + r) * 0.58,
              'octagon': lambda x, y: abs(x) <= r and abs(y) <= r and abs(x) + abs(y) <= r * 1.414}[shape]
    rows = b''.join(b'\0' + b''.join(bytes(COLOURS[colour] if inside(x - size / 2, y - size / 2) else (255, 255, 255))
                                     for x in range(size)) for y in range(size))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    png = (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
           + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))
    os.makedirs(PICTURES, exist_ok=True)
    with open(os.path.join(PICTURES, picture + '.png'), 'wb') as out:
        out.write(png)
    return '/question/%s.png' % picture


def insert(db, table, rows):
    for row in rows:
        cols = list(row)
        db.execute('INSERT INTO %s (%s) VALUES (%s)' % (table, ','.join(cols), ','.join('?' * len(cols))),
                   [row[c] for c in cols])


def main():
    if os.path.exists(OUT):
        os.remove(OUT)
    db = sqlite3.connect(OUT)
    for sql in dao_schema():
        db.execute(sql)
    db.execute('PRAGMA user_version = %d' % schema_version())

    chapter_subject = {c[0]: c[3] for c in CHAPTERS}
    questions = read_questions()
    rows, mappings = [], []
    seq = {1: 0, 4: 0}
    for qid, q in enumerate(questions, 1):
        subject = chapter_subject[q['chapter']]
        rng = random.Random(qid)
        options = q['options']
        right = q['right']
        if q['kind'] == 'S':
            order = [0, 1, 2, 3]
            rng.shuffle(order)
            options = [q['options'][i] for i in order]
            right = str(order.index(0) + 1)
        type_id = {'J': 1, 'S': 2}[q['kind']] if subject == 1 else {'J': 3, 'S': 4, 'M': 5}[q['kind']]
        seq[subject] += 1
        content_type = (2 if q['picture'] else 1) if subject == 1 else (4 if q['picture'] else 3)
        q.update(id=qid, subject=subject, type_id=type_id, content_type=content_type)
        rows.append(dict(ID=qid, CONTENT=q['content'], EXPLAIN=q['explain'],
                         MEDIA=draw(q['picture']) if q['picture'] else '', SEQ=seq[subject],
                         OPTION1=options[0], OPTION2=options[1], OPTION3=options[2], OPTION4=options[3],
                         RIGHT_ANSWERS=right, COUNTRY_WRONG_RATE=round(rng.uniform(5, 60), 1), STATUS=0,
                         SUBJECT_ID=subject, CHAPTER_ID=q['chapter'], QUESTION_TYPE_ID=type_id,
                         CONTENT_TYPE_ID=q['content_type']))
        for dt in q['driver_types']:
            mappings.append((q, dt))
    insert(db, 'QUESTION', rows)

    def count(key, value, dt=1):
        return sum(1 for q, d in mappings if q[key] == value and d == dt)

    insert(db, 'SUBJECT', [dict(ID=i, NAME=n, SEQ=s) for i, n, s in SUBJECTS])
    insert(db, 'DS_EXAM_DRIVER_TYPE', [dict(ID=i, NAME=n) for i, n in DRIVER_TYPES])
    insert(db, 'CHAPTER', [dict(ID=i, NAME=n, SEQ=s, TOTAL=count('chapter', i), SUBJECT_ID=sub)
                           for i, n, s, sub in CHAPTERS])
    insert(db, 'DS_CHAPTER_EXAM_DRIVER_TYPE',
           [dict(CHAPTER_ID=i, EXAM_DRIVER_TYPE_ID=dt, SUBJECT_ID=sub, TOTAL=count('chapter', i, dt))
            for i, n, s, sub in CHAPTERS for dt, _ in DRIVER_TYPES])
    insert(db, 'QUESTION_TYPE', [dict(ID=i, NAME=n, SEQ=s, TOTAL=count('type_id', i), SUBJECT_ID=sub)
                                 for i, n, s, sub in QUESTION_TYPES])
    insert(db, 'CONTENT_TYPE', [dict(ID=i, NAME=n, SEQ=s, TOTAL=count('content_type', i), SUBJECT_ID=sub)
                                for i, n, s, sub in CONTENT_TYPES])
    insert(db, 'KNOWLEDGE_POINT', [dict(ID=i, NAME=n, KNOWLEDGE_EXPLAIN=e, SEQ=i, TOTAL=count('kp', i),
                                        SUBJECT_ID=sub) for i, n, e, sub in KNOWLEDGE_POINTS])
    insert(db, 'KNOWLEDGE_POINT_EXAM_DRIVER_TYPE',
           [dict(KNOWLEDGE_POINT_ID=i, EXAM_DRIVER_TYPE_ID=dt, SUBJECT_ID=sub, TOTAL=count('kp', i, dt))
            for i, n, e, sub in KNOWLEDGE_POINTS for dt, _ in DRIVER_TYPES])
    insert(db, 'DS_QUESTION_EXAM_DRIVER_TYPE',
           [dict(QUESTION_ID=q['id'], EXAM_DRIVER_TYPE_ID=dt, SUBJECT_ID=q['subject'], CHAPTER_ID=q['chapter'],
                 QUESTION_TYPE_ID=q['type_id'], CONTENT_TYPE_ID=q['content_type'], STATUS=0) for q, dt in mappings])
    insert(db, 'QUESTION_KNOWLEDGE_POINT',
           [dict(QUESTION_ID=q['id'], KNOWLEDGE_POINT_ID=q['kp'], EXAM_DRIVER_TYPE_ID=dt, STATUS=0)
            for q, dt in mappings])
    # the user's answer state starts as "not done" (LastState.UNDO) for every question of the licence
    insert(db, 'MY_QUESTION', [dict(QUESTION_ID=q['id'], SUBJECT_ID=q['subject'], DONE_COUNT=0, RIGHT_COUNT=0,
                                    LAST_ANSWER_RESULT=0, DRIVER_TYPE_ID=dt) for q, dt in mappings])
    # hard questions: every fifth question shared by all licence types
    important = [q for q in questions if len(q['driver_types']) == 3][::5]
    insert(db, 'IMPORTANT_QUESTION', [dict(SEQ=n, SUBJECT_ID=q['subject'], QUESTION_ID=q['id'])
                                      for n, q in enumerate(important, 1)])
    insert(db, 'EASY_POINT', [dict(ID=i, NAME=n) for i, n, kp, part, sub in EASY_POINTS])

    def run(kp, part):
        held, (k, n) = [q for q in questions if q['kp'] == kp], part
        return held[(k - 1) * len(held) // n:k * len(held) // n]
    easy = [(i, sub, q, dt) for i, n, kp, part, sub in EASY_POINTS for q in run(kp, part) for dt in q['driver_types']]
    insert(db, 'EASY_POINT_DRIVER_TYPE',
           [dict(EASY_POINT_ID=i, DRIVER_TYPE_ID=dt, SUBJECT_ID=sub, TOTAL=sum(1 for e in easy if e[0] == i and e[3] == dt))
            for i, n, kp, part, sub in EASY_POINTS for dt, _ in DRIVER_TYPES])
    insert(db, 'EASY_POINT_QUESTION', [dict(QUESTION_ID=q['id'], EASY_POINT_ID=i, DRIVER_TYPE_ID=dt, STATUS=0)
                                       for i, sub, q, dt in easy])
    insert(db, 'EASY_POINT_STATE',
           [dict(QUESTION_ID=q['id'], EASY_POINT_ID=i, DRIVER_TYPE_ID=dt, SUBJECT_ID=sub, DONE_COUNT=0, RIGHT_COUNT=0,
                 YELLOW_COUNT=0, LAST_STATE=0, TOTAL_COST_TIME=0, LAST_COST_TIME=0, HAS_CHANGED=0)
            for i, sub, q, dt in easy])
    insert(db, 'UPDATE_INFO', [dict(ID=1, VERSION='20261201', DRIVER_TYPE=1)])
    db.commit()
    db.execute('VACUUM')
    db.close()
    print('%s: %d questions, %d licence mappings' % (os.path.relpath(OUT, ROOT), len(questions), len(mappings)))


if __name__ == '__main__':
    main()
